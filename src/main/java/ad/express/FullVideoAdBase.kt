/*
 * Adds full-screen video loading and showing. loadAd clears the previous video, reports the start
 * and requests a video with a slot built from the full-video config. FullVideoLoadListener stores
 * the result in fullVideoAd, and show plays it and clears the field.
 */
package ad.express

import android.app.Activity
import app.ad.csj.CsjAdManager
import app.ad.provider.FullVideoAdListener
import app.ads.adapter.AdConfig
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTFullVideoObject
import com.bykv.vk.openvk.VfSlot

abstract class FullVideoAdBase : ExpressAdBase() {
    var fullVideoAd: TTFullVideoObject? = null


    override fun clearFullVideoAd() {
        fullVideoAd = null
    }


    override fun loadAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: FullVideoAdListener) {
        // Until the new load stores a video, show finds fullVideoAd null and does nothing.
        clearFullVideoAd()
        notifyLoadStarted(adProviderType, alias, listener)

        val fullVideoSlot = VfSlot.Builder().setCodeId(id)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setSupportDeepLink(AdConfig.FullVideoConfig.instance.isSupportDeepLink)
                .setExpressViewAcceptedSize(AdConfig.FullVideoConfig.instance.width, AdConfig.FullVideoConfig.instance.height)
                .setOrientation(AdConfig.FullVideoConfig.instance.orientation)
                .build()

        val fullAdNativeLoader = CsjAdManager.vfManager.createVfNative(activity)
        fullAdNativeLoader.loadFullVideoVs(fullVideoSlot, FullVideoLoadListener(this, adProviderType, alias, listener))
    }

    override fun show(activity: Activity) {
        // With no scenes configured, the plain show call is used; otherwise the scenes value is
        // passed with a null third argument.
        with(AdConfig.FullVideoConfig.instance.ritScenes) {
            if (this == null) {
                fullVideoAd?.showFullVideoVs(activity)
            } else {
                fullVideoAd?.showFullVideoVs(activity, this, null)
            }

            // a loaded video is shown only once
            fullVideoAd = null
        }
    }
}
