/*
 * Loads, shows and tears down a single interstitial ad from the com.qq.e SDK on top of BaseAd.
 * loadAd first reports the request through requestInterstitialAd. It then builds the ad with a
 * listener adapter that forwards load callbacks, applies video options and a media listener, and
 * starts loading. showAd and destroyInterstitialAd act on the same interstitialAd field, so a
 * later loadAd replaces whatever instance was held.
 */
package app.ads.adapter

import android.app.Activity
import app.ad.core.base.BaseAd
import app.ad.provider.FullVideoAdListener
import app.ads.adapter.AdConfig.VideoSettings
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

/**
 * 封装插屏广告相关功能
 */
abstract class BaseInterstitialAdapter : BaseAd() {

    /**
     * Null until loadAd runs and again after destroyInterstitialAd; showAd does nothing while it
     * is null.
     */
    var interstitialAd: UnifiedInterstitialAD? = null

    override fun loadAd(
        activity: Activity,
        adProviderType: String,
        adProviderAlias: String,
        adId: String,
        listener: FullVideoAdListener
    ) {
        requestInterstitialAd(adProviderType, adProviderAlias, listener)

        interstitialAd = UnifiedInterstitialAD(
            activity,
            adId,
            InterstitialListenerAdapter(this, adProviderType, listener, adProviderAlias)
        )

        val option = VideoOption.Builder()
            .setAutoPlayMuted(VideoSettings.autoPlayMuted())  // 自动播放静音
            .setAutoPlayPolicy(VideoSettings.autoPlayPolicy())  // 设置自动播放视频的网络条件(Wi-Fi，2G/3G/4G)
            .build()
        interstitialAd?.setVideoOption(option)
        interstitialAd?.setMaxVideoDuration(VideoSettings.maxVideoDuration())
        interstitialAd?.setMaxVideoDuration(VideoSettings.maxVideoDurationAlt())
        interstitialAd?.setMediaListener(
            InterstitialMediaListenerAdapter(
                this,
                adProviderType,
                listener
            )
        )
        // Called last, after the video option, duration limits and media listener are set on this
        // instance.
        interstitialAd?.loadAD()
    }

    override fun showAd(activity: Activity) {
        interstitialAd?.show()
    }

    override fun destroyInterstitialAd() {
        // close runs before destroy, and the field is cleared afterwards so showAd cannot reach
        // the destroyed instance.
        interstitialAd?.apply {
            close()
            destroy()
        }
        interstitialAd = null
    }
}
