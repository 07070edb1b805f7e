package app.ads.adapter

import app.ad.provider.ProviderCallbacks
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.util.AdError

/**
 * Forwards the splash's events to the listener; a load sets the adapter's expiry first, and a
 * dismissal empties the container the ad was shown in.
 */
class SplashListenerAdapter(
    private val ad: BaseSplashAdapter,
    private val adProviderType: String,
    private val listener: ProviderCallbacks,
    private val adProviderAlias: String
) : SplashAD.ADListener {
    override fun onLoaded(expireAt: Long) {
        ad.expireTime = expireAt
        ad.notifyLoadSucceeded(adProviderType, adProviderAlias, listener)
    }

    override fun onFailed(error: AdError) =
        ad.notifyLoadFailed(adProviderType, adProviderAlias, listener, error.errorCode, error.errorMsg)

    override fun onShown() = ad.notifyAdShown(adProviderType, listener)

    override fun onClicked() = ad.notifyAdClicked(adProviderType, listener)

    override fun onDismissed() {
        ad.container?.removeAllViews()
        ad.notifyAdClosed(adProviderType, listener)
    }
}
