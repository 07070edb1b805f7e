package ad.express

import app.ad.provider.ExpressAdListener
import com.bykv.vk.openvk.TTAppDownloadListener

/**
 * Forwards three SDK download callbacks to the ad's started, progress and finished notifications.
 * The paused, failed and idle callbacks do nothing.
 */
class ExpressDownloadListener(val ad: ExpressAdBase, val adProviderType: String,val listener: ExpressAdListener) : TTAppDownloadListener {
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
