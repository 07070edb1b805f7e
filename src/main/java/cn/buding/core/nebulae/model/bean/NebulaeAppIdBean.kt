package cn.buding.core.nebulae.model.bean

import cn.buding.core.nebulae.net.APIResponse

/** The app id the Nebulae server assigns to a media id. */
class NebulaeAppIdBean : APIResponse<String>()
