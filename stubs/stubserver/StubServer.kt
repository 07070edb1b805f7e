// Stands in for the app's servers on this machine: the backend (/api/), its web pages (/page/), the
// Nebulae SDK server (/sdk/) and the SatelLink ad server (/ads/).
package stubserver

import app.util.ApiConfig
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO

/**
 * One server per JVM on 127.0.0.1; [startOnce] points the app at it through [ApiConfig.SERVER_PROPERTY].
 */
object StubServer {
    private var url: String? = null
    private lateinit var backend: Backend

    /** The headers of the last /api/ request. */
    @Volatile
    var lastHeaders: Headers? = null

    /** The SMS code last issued for [phone] and not yet used. */
    fun smsCode(phone: String) = backend.smsCode(phone)

    /** The code of the captcha image last served for [id], until an SMS request uses it. */
    fun captchaCode(id: String) = backend.captchaCode(id)

    @Synchronized
    fun startOnce(): String = url ?: start(0)

    @JvmStatic
    fun main(args: Array<String>) {
        println("Stub server at " + start(args.firstOrNull()?.toInt() ?: 0))
    }

    private fun start(port: Int): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val base = "http://127.0.0.1:${server.address.port}"
        backend = Backend(base, File("stubs/server-data.json").readText().replace("{{server}}", base))
        server.createContext("/api/", backend)
        server.createContext("/page/", ::page)
        server.createContext("/sdk/", NebulaeStub())
        server.createContext("/ads/", SatelLinkStub())
        server.start()
        System.setProperty(ApiConfig.SERVER_PROPERTY, base)
        url = base
        return base
    }

    /** A plain HTML page titled with its name, or a plain picture for a name ending in .png. */
    private fun page(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/page/")
        if (name.endsWith(".png")) return send(exchange, "image/png", png(name.hashCode()))
        send(exchange, "text/html; charset=utf-8", "<html><head><title>$name</title></head><body><h1>$name</h1></body></html>".toByteArray())
    }

    /** A small PNG of one colour. */
    internal fun png(rgb: Int): ByteArray {
        val image = BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 120) for (y in 0 until 48) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    internal fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
