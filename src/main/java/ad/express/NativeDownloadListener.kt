/*
 * Forwards the download events of a native express ad to its NativeExpressAdBase. Started,
 * progress and finished each become a notification to the given listener, while idle, paused and
 * failed are ignored.
 */
package ad.express

import app.ad.provider.NativeAdListener
import com.bykv.vk.openvk.TTAppDownloadListener

/**
 * Unlike the native interaction and dislike callbacks, it gets no NebulaeNativeAd wrapper, so its
 * notifications carry only the provider type and the listener.
 */
class NativeDownloadListener(private val ad: NativeExpressAdBase, private val adProviderType: String, private val listener: NativeAdListener) : TTAppDownloadListener {
    override fun onDownloadFinished(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
        ad.notifyDownloadFinished(adProviderType, listener)
    }

    override fun onIdle() {
    }

    override fun onDownloadPaused(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun onDownloadFailed(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun onDownloadProgress(totalBytes: Long, fileName: String?, appName: String?) {
        ad.notifyDownloadProgress(adProviderType, listener)
    }

    override fun onDownloadStarted(fileName: String?, appName: String?) {
        ad.notifyDownloadStarted(adProviderType, listener)
    }

}
