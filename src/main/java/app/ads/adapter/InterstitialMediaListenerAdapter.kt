/*
 * Reports only the interstitial video's end to the listener, as onCompleted, with the provider
 * type given at construction.
 */
package app.ads.adapter

import app.ad.provider.FullVideoAdListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

class InterstitialMediaListenerAdapter(
    private val ad: BaseInterstitialAdapter,
    private val adProviderType: String,
    private val listener: FullVideoAdListener
) : UnifiedInterstitialAD.MediaListener {
    override fun onVideoComplete() = ad.notifyAdCompleted(adProviderType, listener)
}
