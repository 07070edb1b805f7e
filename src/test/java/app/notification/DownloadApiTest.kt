/*
 * Checks that DownloadApi's downloadFile accepts a full URL and streams a 3000-byte body from
 * MockWebServer back byte for byte.
 */
package app.notification

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test

class DownloadApiTest {
    @Test
    fun getApiStreamsFileFromFullUrl() {
        MockWebServer().use { server ->
            val bytes = ByteArray(3000) { it.toByte() }
            server.enqueue(MockResponse().setBody(okio.Buffer().write(bytes)))
            val body = DownloadApi.getApi().downloadFile(server.url("/files/a.bin").toString()).execute().body()!!
            assertArrayEquals(bytes, body.byteStream().use { it.readBytes() })
        }
    }
}
