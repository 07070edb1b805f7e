/*
 * Produces the GMT date string and the "appKey:hash" credential used to sign requests. Both
 * signing methods join method, path, date, length and MD5(appSecret) with "&", then take the MD5
 * of that string. buildAuthorization reads these inputs from a Request, while buildSignature takes
 * them as plain strings. HeaderInterceptor uses formatDate and buildSignature with the same date.
 */
package app.nebulae.net

import okhttp3.Request
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object SignUtil {

    /**
     * Uses English day and month names in GMT. For example, millis 0 gives "Thu, 1 Jan 1970
     * 00:00:00 GMT". A new formatter is created on each call, so no SimpleDateFormat instance is
     * shared.
     */
    fun formatDate(millis: Long): String {
        val sdf = SimpleDateFormat(
            "EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US
        )
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        return sdf.format(millis)
    }

    @Throws(IOException::class)
    fun buildAuthorization(
        request: Request,
        date: String,
        appKey: String,
        appSecret: String
    ): String {
        // A request without a body yields the text "null", and an unknown length yields "-1".
        // Either one is signed as is.
        val length =
            request.body?.contentLength().toString()
        val method = request.method
        val url = request.url.encodedPath
        val token = Md5Hasher.md5(appSecret)
        val builder = StringBuilder()
        builder.append(method)
            .append("&")
            .append(url)
            .append("&")
            .append(date)
            .append("&")
            .append(length)
            .append("&")
            .append(token)
        var result = Md5Hasher.md5(builder.toString())
        return "$appKey:$result"
    }

    /**
     * For identical inputs, this produces the same string as buildAuthorization. The caller
     * chooses the length, for example the uncompressed JSON length rather than the gzipped body's
     * length.
     */
    fun buildSignature(
        method: String,
        url: String,
        contentLength: String,
        date: String,
        appKey: String,
        appSecret: String
    ): String {
        val token = Md5Hasher.md5(appSecret)
        val builder = StringBuilder()
        builder.append(method)
            .append("&")
            .append(url)
            .append("&")
            .append(date)
            .append("&")
            .append(contentLength)
            .append("&")
            .append(token)
        return "$appKey:" + Md5Hasher.md5(builder.toString())
    }

}
