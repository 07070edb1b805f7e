/*
 * Handles a native express batch. Each returned ad gets its own NebulaeNativeAd wrapper for its
 * interaction and dislike callbacks, plus a download listener, and only then is the whole list
 * reported as loaded.
 */
package ad.express

import android.app.Activity
import app.ad.provider.NativeAdListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.TTVfNative

class NativeExpressLoadListener(
        val ad: NativeExpressAdBase,
        val adProviderType: String,
        val alias: String,
        val listener: NativeAdListener,
        val activity: Activity
) : TTVfNative.NtExpressVfListener {
    override fun onLoaded(ads: MutableList<TTNtExpressObject>) {
        // An empty batch is reported as a failure with code -1, and no callbacks are set.
        if (ads.isEmpty()) {
            ad.notifyLoadFailed(adProviderType, alias, listener, -1, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a")
            return
        }
        ads.forEach {
            var adObject = NebulaeNativeAd(it, adProviderType)
            it.setExpressInteractionListener(NativeExpressInteractionListener(ad, adProviderType, adObject, listener))
            it.setDislikeCallback(activity, NativeExpressDislikeCallback(ad, adProviderType, adObject, listener))
            it.setDownloadListener(NativeDownloadListener(ad, adProviderType, listener))
        }
        // The SDK list itself is passed on, not the wrappers, and only after every ad has its
        // callbacks.
        ad.notifyLoadSucceeded(adProviderType, alias, listener, ads)
    }

    override fun onError(code: Int, errorMsg: String) {
        ad.notifyLoadFailed(adProviderType, alias, listener, code, errorMsg)
    }
}
