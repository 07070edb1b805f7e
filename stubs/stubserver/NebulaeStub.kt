// Stands in for the Nebulae SDK server (app.nebulae.net.ApiClient), mounted at /sdk/: checks the
// X-Sdk-Authorization of each gzip JSON request and answers a fixed app id, configs and ads.
package stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class NebulaeStub : HttpHandler {
    override fun handle(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes()
        val gzip = "gzip".equals(exchange.requestHeaders.getFirst("Content-Encoding"), true)
        val json = if (gzip) GZIPInputStream(raw.inputStream()).readBytes() else raw
        val path = exchange.requestURI.rawPath
        @Suppress("UNCHECKED_CAST")
        received.add(path to (Gson().fromJson(String(json), Map::class.java) as Map<String, String>? ?: emptyMap()))
        val date = exchange.requestHeaders.getFirst("P-Date")
        val sign = "$KEY:" + md5("${exchange.requestMethod}&$path&$date&${json.size}&${md5(SECRET)}")
        val parts = path.removePrefix("/sdk/").split("/")
        val known = parts.size == 3 && parts[1] == APP_ID && parts[2] in POSITIONS
        when {
            exchange.requestHeaders.getFirst("X-Sdk-Authorization") != sign -> reply(exchange, 401, "bad signature")
            parts[0] == "appid" -> reply(exchange, 0, "", APP_ID)
            !known -> reply(exchange, 404, "unknown app or position")
            parts[0] == "config" -> reply(exchange, 0, "", listOf(NEBULA, "csj").map { mapOf("sdk" to it, "position" to parts[2]) })
            parts[0] == "ad" -> reply(exchange, 0, "", listOf(mapOf("ad_id" to "${parts[2]}-1", "title" to "Nebulae ${parts[2]}")))
            parts[0] == "statistics" -> reply(exchange, 0, "")
            else -> reply(exchange, 404, "unknown path")
        }
    }

    companion object {
        const val APP_ID = "nebulae-app-1"
        const val NEBULA = "nebula"
        private const val KEY = "martin-sdk"
        private const val SECRET = "5f2b8c1e9a7d4e63"
        private val POSITIONS = setOf("splash", "feed", "main_video")

        /** Each request's path and its JSON fields, in order. */
        val received = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

        fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Answers the APIResponse JSON, gzip-compressed when the client accepts it. */
        fun reply(exchange: HttpExchange, status: Int, msg: String, data: Any? = null) {
            var body = Gson().toJson(mapOf("status" to status, "msg" to msg, "data" to data)).toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            if (exchange.requestHeaders.getFirst("Accept-Encoding")?.contains("gzip") == true) {
                body = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(body) } }.toByteArray()
                exchange.responseHeaders.set("Content-Encoding", "gzip")
            }
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }
}
