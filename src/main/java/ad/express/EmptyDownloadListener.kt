/*
 * Implements every TTAppDownloadListener callback as a no-op, for places that must pass a download
 * listener but want no download events forwarded.
 */
package ad.express

import com.bykv.vk.openvk.TTAppDownloadListener

/**
 * Unlike the other download listeners, it holds no ad or listener, so it can be shared freely.
 */
class EmptyDownloadListener : TTAppDownloadListener {
    override fun onIdle() {
    }

    override fun onDownloadFinished(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun onDownloadPaused(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun onDownloadProgress(totalBytes: Long, fileName: String?, appName: String?) {
    }

    override fun onDownloadFailed(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun onDownloadStarted(fileName: String?, appName: String?) {
    }

}
