package cn.buding.core.nebulae.model.bean

import cn.buding.core.nebulae.net.APIResponse

/** The ads for a position. */
class NebulaeApiResponse : APIResponse<ArrayList<NebulaeAd>>()
