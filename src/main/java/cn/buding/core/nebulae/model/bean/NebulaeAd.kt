package cn.buding.core.nebulae.model.bean

/** An ad served by the Nebulae server. */
class NebulaeAd(val ad_id: String = "", val title: String = "", val image_url: String = "", val link: String = "")
