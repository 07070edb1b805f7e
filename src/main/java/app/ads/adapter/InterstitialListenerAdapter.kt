/*
 * Turns each UnifiedInterstitialAD callback into one listener call on the adapter, with the
 * provider type and alias fixed at construction.
 */
package app.ads.adapter

import app.ad.provider.FullVideoAdListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.comm.util.AdError

/**
 * Forwards the interstitial's events to the listener through [ad].
 */
class InterstitialListenerAdapter(
    private val ad: BaseInterstitialAdapter,
    private val adProviderType: String,
    private val listener: FullVideoAdListener,
    private val adProviderAlias: String
) : UnifiedInterstitialAD.ADListener {
    override fun onLoaded() = ad.notifyLoadSucceeded(adProviderType, adProviderAlias, listener)

    /**
     * The AdError's code and text are joined, so code 1 with the text "fail" reaches onError as
     * "1: fail".
     */
    override fun onFailed(error: AdError) =
        ad.notifyLoadFailed(adProviderType, adProviderAlias, listener, error.errorCode, error.errorMsg)

    override fun onShown() = ad.notifyAdShown(adProviderType, listener)

    override fun onClicked() = ad.notifyAdClicked(adProviderType, listener)

    override fun onClosed() = ad.notifyAdClosed(adProviderType, listener)
}
