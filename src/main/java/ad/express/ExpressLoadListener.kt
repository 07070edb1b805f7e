/*
 * Receives the result of an express banner load. On success it keeps the first ad in the owning
 * ExpressAdBase, wires its interaction, dislike and download callbacks to the same listener, and
 * renders it. On error it releases the ad and reports failure.
 */
package ad.express

import android.app.Activity
import android.view.ViewGroup
import app.ad.provider.ExpressAdListener
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.TTVfNative

class ExpressLoadListener(
        val ad: ExpressAdBase,
        val adProviderType: String,
        val alias: String,
        val listener: ExpressAdListener,
        val activity: Activity,
        val container: ViewGroup
) : TTVfNative.NtExpressVfListener {
    override fun onLoaded(ads: MutableList<TTNtExpressObject>?) {
        // A null or empty list counts as a failure with code -1, and nothing is stored.
        if (ads.isNullOrEmpty()) {
            ad.notifyLoadFailed(adProviderType, alias, listener, -1, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a")
            return
        }
        // only the first returned ad is used
        ad.expressAd = ads[0]
        ad.expressAd?.setExpressInteractionListener(ExpressInteractionListener(ad, adProviderType, listener, alias))
        ad.expressAd?.setDislikeCallback(activity, ExpressDislikeCallback(container, ad, adProviderType, listener))
        ad.expressAd?.render()
        ad.expressAd?.setDownloadListener(ExpressDownloadListener(ad, adProviderType, listener))
    }

    override fun onError(code: Int, errorMsg: String) {
        // Destroying first leaves expressAd null by the time the listener hears of the failure.
        ad.destroy()
        ad.notifyLoadFailed(adProviderType, alias, listener, code, errorMsg)
    }

}
