/*
 * Checks that ResponseDecodeInterceptor unzips a gzip response before it hands the body text to
 * rewriteResponse. The subclass records that text and returns the response unchanged.
 */
package app.nebulae.net

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ResponseDecodeInterceptorTest {
    @Test
    fun gzipAnswerIsDecodedBeforeRewrite() {
        var decoded = ""
        val interceptor = object : ResponseDecodeInterceptor() {
            override fun rewriteResponse(response: Response, url: String, body: String, contentType: MediaType): Response {
                decoded = body
                return response
            }
        }
        // As a network interceptor it sees the body still gzip-encoded, which the Content-Encoding
        // check on networkResponse confirms.
        val client = OkHttpClient.Builder().addNetworkInterceptor(interceptor).build()
        // An empty POST to the stub server's appid path, which answers with a gzipped JSON error
        // body.
        val request = Request.Builder().url(StubServer.startOnce() + "/sdk/appid/m").post(ByteArray(0).toRequestBody()).build()
        val response = client.newCall(request).execute()
        assertEquals("gzip", response.networkResponse?.header("Content-Encoding"))
        assertEquals("""{"status":401,"msg":"bad signature"}""", decoded)
    }
}
