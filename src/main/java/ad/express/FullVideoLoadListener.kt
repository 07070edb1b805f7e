/*
 * Bridges the SDK's full-video load callbacks to a FullVideoAdBase. A loaded object is stored and
 * wired for interaction and download events, errors and skips are forwarded, and caching is
 * ignored.
 */
package ad.express

import app.ad.provider.FullVideoAdListener
import com.bykv.vk.openvk.TTFullVideoObject
import com.bykv.vk.openvk.TTVfNative

class FullVideoLoadListener(
        private val ad: FullVideoAdBase,
        private val adProviderType: String,
        private val alias: String,
        private val listener: FullVideoAdListener
) : TTVfNative.FullScreenVideoAdListener {

    override fun onError(code: Int, errorMsg: String) {
        ad.notifyLoadFailed(adProviderType, alias, listener, code, errorMsg)
    }

    override fun onLoaded(videoObject: TTFullVideoObject?) {
        // If videoObject is null, the field becomes null and both listener assignments are skipped
        // by the safe calls.
        ad.fullVideoAd = videoObject

        ad.fullVideoAd?.setFullScreenVideoAdInteractionListener(FullVideoInteractionListener(ad, adProviderType, listener))
        ad.notifyLoadSucceeded(adProviderType, alias, listener)
        ad.fullVideoAd?.setDownloadListener(FullVideoDownloadListener(ad, adProviderType, listener))
    }

    override fun onSkipped(videoObject: TTFullVideoObject?) {
        ad.notifyAdSkipped(adProviderType, listener)
    }

    override fun onCached() {
    }

}
