/*
 * Base for interceptors that need the response body as text. It lets the request proceed, buffers
 * the whole body and gunzips it when Content-Encoding is gzip. It then decodes the text with the
 * declared charset or UTF-8 and passes it to rewriteResponse, returning that method's result.
 * Subclasses can override proceedChain to alter the request before it is sent.
 */
package app.nebulae.net

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource
import okio.GzipSource
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets.UTF_8

abstract class ResponseDecodeInterceptor : Interceptor {

    /**
     * 在调用[rewriteResponse]前先对请求进行一些操作
     */
    open fun proceedChain(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url: String = request.url.toString()
        var response = proceedChain(chain)
        val responseBody = response.body
        if (responseBody != null) {
            val contentLength: Long = responseBody.contentLength()
            val source: BufferedSource = responseBody.source()
            // Bytes are loaded into the source's own buffer and only clones are read below, so the
            // original body stays readable for later consumers.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer: Buffer = source.buffer
            if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
                // A clone is decompressed so the buffered gzip bytes stay untouched. buffer is
                // then pointed at a new buffer holding the decompressed bytes.
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }
            // When the body declares no type, this falls back to form-urlencoded. That fallback
            // type has no charset parameter, so UTF-8 is used.
            val contentType: MediaType = responseBody.contentType()
                ?: "application/x-www-form-urlencoded".toMediaTypeOrNull()!!
            var charset: Charset? = contentType.charset(UTF_8)
            if (charset == null) charset = UTF_8
            // contentLength is the declared length, not the buffered size. A value of 0 skips
            // rewriting, while -1 (unknown length) still decodes the body and rewrites it.
            if (contentLength != 0L) {
                val body = buffer.clone().readString(charset)
                response = rewriteResponse(response, url, body, contentType)
            }
        }
        return response
    }

    /**
     * 重写修改[response]
     * @param response 返回的结果
     * @param url 请求的url
     * @param body 返回的body
     * @param contentType
     */
    abstract fun rewriteResponse(
        response: Response,
        url: String,
        body: String,
        contentType: MediaType
    ): Response

}
