/*
 * Adds native express loading. loadAd records the listener, builds a slot for adCount ads from the
 * native config, and lets NativeExpressLoadListener wrap each returned ad. destroyAd and
 * checkAdType handle ads passed as Any and act only on TTNtExpressObject.
 */
package ad.express

import android.app.Activity
import app.ad.csj.CsjAdManager
import app.ad.manager.AdSwitches
import app.ad.provider.NativeAdListener
import app.ads.adapter.AdConfig
import app.util.LogUtil
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.VfSlot

abstract class NativeExpressAdBase : FullVideoAdBase() {
    companion object {
        // listener of the most recent native ad load
        lateinit var mListener: NativeAdListener
    }

    override fun destroyAd(ad: Any) {
        when (ad) {
            is TTNtExpressObject -> ad.destroy()
            else -> return
        }
    }

    override fun loadAd(activity: Activity, adProviderType: String, alias: String, id: String, adCount: Int, listener: NativeAdListener) {
        notifyLoadStarted(adProviderType, alias, listener)
        mListener = listener

        val nativeSlot = VfSlot.Builder()
                .setCodeId(id)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setSupportDeepLink(AdConfig.NativeConfig.instance.isSupportDeepLink)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(AdSwitches.AdSizeConfig.instance.expressWidth
                        ?.toFloat() ?: 0F, 0F)
                .build()

        val nativeAdNativeLoad = CsjAdManager.vfManager.createVfNative(activity)
        nativeAdNativeLoad.loadNtExpressVn(nativeSlot, NativeExpressLoadListener(this, adProviderType, alias, listener, activity))
    }

    override fun checkAdType(ad: Any): Boolean {
        return (ad is TTNtExpressObject).apply {
            if (!this) LogUtil.warn("当前广告不是TTNativeExpressAd类型广告")
        }
    }
}
