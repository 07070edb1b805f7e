package ad.express

import com.bykv.vk.openvk.TTAppDownloadListener

/**
 * Ignores every download callback. Use it wherever a TTAppDownloadListener object is needed but no
 * event should reach a listener.
 */
class EmptyDownloadListener : TTAppDownloadListener {
    override fun a() {
    }

    override fun a(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun b(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun a(totalBytes: Long, fileName: String?, appName: String?) {
    }

    override fun c(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?) {
    }

    override fun a(fileName: String?, appName: String?) {
    }

}
