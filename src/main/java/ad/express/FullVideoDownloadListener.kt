package ad.express

import app.ad.provider.FullVideoAdListener
import com.bykv.vk.openvk.TTAppDownloadListener

/**
 * Forwards three SDK download callbacks to the full-video ad's started, progress and finished
 * notifications. The b and c overloads and the no-argument a do nothing.
 */
class FullVideoDownloadListener(val ad: FullVideoAdBase, val adProviderType: String,val listener: FullVideoAdListener) : TTAppDownloadListener {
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
