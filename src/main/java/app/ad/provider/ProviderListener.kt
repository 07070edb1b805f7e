/*
 * Extends AdEventListener with ad lifecycle events, from preload and load through to close, each
 * given the provider type; empty defaults let an implementer override any subset.
 */
package app.ad.provider

interface ProviderListener : AdEventListener {
    fun onShow(providerType: String) {}
    fun onClick(providerType: String) {}
    fun onSkip(providerType: String) {}
    fun onReward(providerType: String) {}
    fun onError(providerType: String) {}
    fun onClose(providerType: String) {}
    fun onLoad(providerType: String) {}
    fun onPreload(providerType: String) {}
}
