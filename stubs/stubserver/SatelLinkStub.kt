// Stands in for the SatelLink ad server (ads.api.AdsClient), mounted at /ads/: checks the
// X-Satel-Authorization of each form request, answers a few fixed ads per position and page and
// takes action reports.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class SatelLinkStub : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes()
        val form = String(raw).split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val path = exchange.requestURI.rawPath
        received.add(path to form)
        val date = exchange.requestHeaders.getFirst("P-Date")
        val sign = "$KEY:" + NebulaeStub.md5("${exchange.requestMethod}&$path&$date&${raw.size}&${NebulaeStub.md5(SECRET)}")
        val page = "http://${exchange.requestHeaders.getFirst("Host")}/page/"
        when {
            exchange.requestHeaders.getFirst("X-Satel-Authorization") != sign -> NebulaeStub.reply(exchange, 401, "bad signature")
            path == "/ads/list" -> NebulaeStub.reply(exchange, 0, "", mapOf("ads" to ads(page, form["position"], form["page"])))
            path == "/ads/action" -> NebulaeStub.reply(exchange, 0, "")
            else -> NebulaeStub.reply(exchange, 404, "unknown path")
        }
    }

    /** Feed page 1: three ads, out of order, the one at 2 a video; page 2: one; the dialog: two. */
    private fun ads(page: String, position: String?, pageNo: String?): List<Map<String, Any>> {
        fun ad(id: String, feed: Int, style: Int = 1) = mapOf(
            "ad_id" to id, "ad_style" to style, "title" to "广告 $id", "ad_source_mark" to "广告",
            "image_url" to "$page$id.png", "link" to page + id, "feed_position" to feed, "is_show_icon" to 1,
            "video_url" to if (style == 7) "${page}ad_video.mp4" else ""
        )
        return when {
            position == FEED && pageNo == "1" -> listOf(ad("feed-1-a", 6), ad("feed-1-b", 2, 7), ad("feed-1-c", 4))
            position == FEED && pageNo == "2" -> listOf(ad("feed-2-a", 1))
            position == DIALOG -> listOf(ad("dialog-a", 0), ad("dialog-b", 0))
            else -> emptyList()
        }
    }

    companion object {
        const val FEED = "669528202584"
        const val DIALOG = "669528202585"

        /** AdsApi's key and secret as the app ships them (empty). */
        private const val KEY = ""
        private const val SECRET = ""

        /** Each request's path and its form fields, in order. */
        val received = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()
    }
}
