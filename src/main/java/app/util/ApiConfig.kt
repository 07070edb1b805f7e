package app.util

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object ApiConfig {
    /**
     * Names the server that answers in place of every host below, e.g.
     * `-Dmartin.server=http://127.0.0.1:8080` (the stub server of a run or a test).
     */
    const val SERVER_PROPERTY = "martin.server"

    fun baseUrl() = "https://api.telridor.example/api/"

    /**
     * [url] moved onto the server named by [SERVER_PROPERTY], its path kept; [url] itself when none is
     * named.
     */
    fun resolve(url: String): String {
        val server = System.getProperty(SERVER_PROPERTY)?.toHttpUrlOrNull() ?: return url
        return url.toHttpUrl().newBuilder().scheme(server.scheme).host(server.host).port(server.port).build().toString()
    }
}
