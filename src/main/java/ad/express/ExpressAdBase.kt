/*
 * Base for express banner ads. loadAd builds a one-ad slot from the shared express config, and
 * ExpressLoadListener stores the result in expressAd. attachAdView later places adView into a
 * container, and destroy releases the loaded object.
 */
package ad.express

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ad.core.base.BaseAd
import app.ad.csj.CsjAdManager
import app.ad.provider.ExpressAdListener
import app.ads.adapter.AdConfig
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.VfSlot

abstract class ExpressAdBase : BaseAd() {
    var expressAd: TTNtExpressObject? = null

    /**
     * Nothing in this class assigns it, and attachAdView adds nothing while it is null.
     */
    var adView: View?= null
    override fun attachAdView(container: ViewGroup) {
        // Emptying the container first means it holds at most this ad's view afterwards.
        container.removeAllViews()
        // detach the view from its previous parent before adding it again
        adView?.parent?.let {
            (it as? ViewGroup)?.removeView(adView)
        }
        adView?.let {
            container.addView(it)
        }
    }

    override fun destroy() {
        expressAd?.destroy()
        expressAd = null
    }

    override fun loadAd(activity: Activity, adProviderType: String, alias: String, id: String, container: ViewGroup, listener: ExpressAdListener) {
        // Any earlier ad is released before a new request, so each instance holds one express
        // object at a time.
        destroy()

        val adSlot = VfSlot.Builder().setCodeId(id)
                .setSupportDeepLink(AdConfig.ExpressConfig.instance.isSupportDeepLink)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(AdConfig.ExpressConfig.instance.width, AdConfig.ExpressConfig.instance.height)
                .setImageAcceptedSize(640, 320)
                .build()

        val adNativeLoader = CsjAdManager.vfManager.createVfNative(activity)
        adNativeLoader.loadBnExpressVb(adSlot, ExpressLoadListener(this, adProviderType, alias, listener, activity, container))
    }
}
