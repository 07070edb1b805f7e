/*
 * Implements all five listener interfaces so that one object can stand in for any provider
 * callback in the tests, appending a short tag to events for each call. Loaded ad lists are kept
 * in ads and rendered wrappers in rendered, so tests can compare them with what they rendered.
 */
package app.ad.provider

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd

/** Records the ad events in order; an error as "error <code>". */
class RecordingListener : ExpressAdListener, FullVideoAdListener, NativeAdListener, ProviderListener, ProviderCallbacks {
    val events = mutableListOf<String>()
    var ads: List<Any> = emptyList()
    val rendered = mutableListOf<NebulaeNativeAd>()

    override fun onStartRequest(providerType: String) { events += "request" }
    override fun onLoaded(providerType: String) { events += "loaded" }
    /**
     * Keeps only the text before the first colon, so "40004: reason" is recorded as "error 40004".
     * A message without a colon is kept whole, and a null message gives "error null".
     */
    override fun onError(providerType: String, message: String?) { events += "error ${message?.substringBefore(':')}" }
    override fun onExposed(providerType: String) { events += "exposed" }
    override fun onClicked(providerType: String) { events += "clicked" }
    override fun onDismissed(providerType: String) { events += "dismissed" }
    override fun onCompleted(providerType: String) { events += "completed" }
    /**
     * The list replaces the previous one and is not appended to.
     */
    override fun onAdsLoaded(providerType: String, ads: List<Any>) { this.ads = ads; events += "ads ${ads.size}" }
    override fun onAdRendered(providerType: String, ad: NebulaeNativeAd) { rendered += ad }
    override fun onLoad(providerType: String) { events += "load" }
    override fun onPreload(providerType: String) { events += "preload" }
    override fun onShow(providerType: String) { events += "show" }
    override fun onReward(providerType: String) { events += "reward" }
    override fun onClose(providerType: String) { events += "close" }
}
