package app.ad.provider

import cn.buding.core.nebulae.model.bean.NebulaeNativeAd

/**
 * Native ad events: the loaded SDK ads, then each ad's own events with its own wrapper.
 */
interface NativeAdListener : AdEventListener {
    fun onAdsLoaded(providerType: String, ads: List<Any>) {}
    fun onAdLoaded(providerType: String, ad: NebulaeNativeAd) {}
    fun onAdRendered(providerType: String, ad: NebulaeNativeAd) {}
    fun onAdShown(providerType: String, ad: NebulaeNativeAd) {}
    fun onAdClicked(providerType: String, ad: NebulaeNativeAd) {}
    fun onAdClosed(providerType: String, ad: NebulaeNativeAd) {}
}
