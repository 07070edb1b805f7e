/*
 * Fetches a splash ad without showing it, then later shows it in a caller's container if it has
 * not expired. loadSplashAd reports the request and builds SplashAD with a SplashListenerAdapter
 * and a timeout from SplashTimeoutConfig. showSplashAd checks expireTime against the boot clock
 * before displaying.
 */
package app.ads.adapter

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup
import app.ad.provider.ProviderCallbacks
import app.ads.adapter.AdConfig.SplashTimeoutConfig
import com.qq.e.ads.splash.SplashAD

/**
 * 封装开屏广告相关功能
 */
abstract class BaseSplashAdapter : BaseRewardVideoAdapter() {

    var splashAd: SplashAD? = null
    /**
     * Compared with SystemClock.elapsedRealtime, so it is milliseconds since boot; while it stays
     * 0, showSplashAd always returns false.
     */
    var expireTime: Long = 0
    /**
     * Holds the container from the last showSplashAd call that displayed an ad.
     */
    var container: ViewGroup? = null

    override fun loadSplashAd(
        activity: Activity,
        adProviderType: String,
        adProviderAlias: String,
        adUnitId: String,
        needAppDownloadNotify: Boolean?,
        listener: ProviderCallbacks
    ) {
        requestSplashAd(
            adProviderType = adProviderType,
            adProviderAlias = adProviderAlias,
            providerCallbacks = listener
        )

        splashAd = SplashAD(
            activity,
            adUnitId,
            SplashListenerAdapter(
                this,
                adProviderType,
                listener,
                adProviderAlias
            ),
            SplashTimeoutConfig.timeout().toInt()
        )
        // Loads without displaying; display happens only in showSplashAd.
        splashAd?.fetchAdOnly()
    }

    override fun showSplashAd(container: ViewGroup): Boolean {
        splashAd?.let {
            // Example: with expireTime 50000 and elapsedRealtime 49000 the ad is shown; at 50000
            // or later false is returned and nothing is shown.
            return if (SystemClock.elapsedRealtime() < expireTime) {
                this.container = container
                it.showAd(container)
                true
            } else {
                false
            }
        }
        return false
    }
}
