package cn.buding.core.nebulae.model.bean

/** One ad source configured for a position: [sdk] is an AdProviderType value. */
class NebulaeConfig(val sdk: String = "", val position: String = "")

/** The configs the Nebulae server answers for a position. */
class ConfigsGroup : ArrayList<NebulaeConfig>()
