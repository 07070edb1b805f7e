package cn.buding.gumpert.advertisment.model.bean

import cn.buding.core.nebulae.net.APIResponse

/** The ads the SatelLink server answers for a position. */
class SatelLinkAdGroup(val ads: ArrayList<SatelLinkAd> = ArrayList())

class SatelLinkApiResponse : APIResponse<SatelLinkAdGroup>()
