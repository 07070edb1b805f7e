/*
 * Requests native express ads from the SDK and cleans them up, extending the interstitial layer.
 * loadNativeAd reports the request and stores the listener in a companion field. It wraps the
 * listener in NativeAdListenerAdapter so SDK callbacks route back into this adapter's dispatch
 * methods, then sets size and video options and loads count ads. destroyAd and isValidNativeAd
 * accept any object but act only on NativeExpressADView.
 */
package app.ads.adapter

import android.app.Activity
import app.ad.manager.AdSwitches.NativeAdSize
import app.ad.provider.NativeAdListener
import app.util.LogUtil
import app.ads.adapter.AdConfig.NativeVideoConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView

/**
 * 封装Native广告相关功能
 */
abstract class BaseNativeAdapter : BaseInterstitialAdapter() {

    companion object {

        /**
         * Companion field, so one value is shared by all adapter instances and each loadNativeAd
         * call overwrites it; reading it before any load throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mListener: NativeAdListener

    }

    override fun loadNativeAd(
        activity: Activity,
        adProviderType: String,
        adProviderAlias: String,
        adProviderId: String,
        count: Int,
        listener: NativeAdListener
    ) {
        requestNativeAd(adProviderType, adProviderAlias, listener)

        mListener = listener
        val adListener = NativeAdListenerAdapter(
            this,
            adProviderType,
            adProviderAlias,
            listener
        )
        // Falls back to ADSize.FULL_WIDTH when NativeAdSize.widthDp() returns null; the height is
        // always automatic.
        val widthDp = NativeAdSize.widthDp() ?: ADSize.FULL_WIDTH
        val adSize = ADSize(widthDp, ADSize.AUTO_HEIGHT)
        val adView = NativeExpressAD(activity, adSize, adProviderId, adListener)
        adView.setVideoOption(
            VideoOption.Builder().setAutoPlayPolicy(NativeVideoConfig.autoPlayPolicy())
                .setAutoPlayMuted(NativeVideoConfig.autoPlayMuted()).build()
        ) //设置播放器配置
        adView.setMinVideoDuration(NativeVideoConfig.minVideoDuration())
        adView.setMaxVideoDuration(NativeVideoConfig.maxVideoDuration())
        adView.setDownAPPConfirmPolicy(NativeVideoConfig.downAPPConfirmPolicy())
        // count is the number of ads requested; the results arrive through the listener adapter's
        // onLoaded rather than as a return value.
        adView.loadAD(count)
    }

    /**
     * Objects of any other type are ignored without error.
     */
    override fun destroyAd(adObj: Any) {
        if (adObj !is NativeExpressADView) {
            return
        }
        adObj.destroy()
    }

    /**
     * For any other type it logs a warning and returns false.
     */
    override fun isValidNativeAd(adObj: Any): Boolean {
        val right = adObj is NativeExpressADView
        if (!right) {
            LogUtil.warn("当前广告不是NativeExpressADView类型广告")
        }
        return right
    }
}
