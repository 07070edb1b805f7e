package ad.express

import app.ad.provider.NativeAdListener
import com.bykv.vk.openvk.TTAppDownloadListener

/**
 * Forwards started, progress and finished to the native ad listener. No wrapper is passed, so
 * these notices do not identify which of several loaded ads they belong to.
 */
class NativeDownloadListener(private val ad: NativeExpressAdBase, private val adProviderType: String, private val listener: NativeAdListener) : TTAppDownloadListener {
    override fun a(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
        ad.notifyDownloadFinished(adProviderType, listener)
    }

    override fun a() {
    }

    override fun b(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun c(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun a(totalBytes: Long, fileName: String?, appName: String?) {
        ad.notifyDownloadProgress(adProviderType, listener)
    }

    override fun a(fileName: String?, appName: String?) {
        ad.notifyDownloadStarted(adProviderType, listener)
    }

}
