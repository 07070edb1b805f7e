package cn.buding.core.nebulae.model.bean

/**
 * One loaded native ad of an SDK and the type of the provider that loaded it.
 */
class NebulaeNativeAd(val adObject: Any, val providerType: String)
