/*
 * Produces the date header and an authorization value of the form appKey:hash. The hash is the MD5
 * of method, path, date, body length and the secret's MD5, joined by "&".
 */
package ads.api

import app.util.LogUtil
import okhttp3.Request
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object RequestSigner {

    fun formatDate(timeStamp: Long): String {
        // The US locale keeps day and month names in English, e.g. 0 ms formats as "Thu, 1 Jan
        // 1970 00:00:00 GMT".
        val sdf = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        return sdf.format(timeStamp)
    }

    @Throws(IOException::class)
    fun buildAuthorization(request: Request, date: String, appKey: String, appSecret: String): String {
        // An unknown length gives "-1", and a missing body gives the text "null".
        val contentLength = request.body?.contentLength().toString()
        val method = request.method
        val path = request.url.encodedPath
        val md5=Md5Hasher.hash(appSecret)
        var signingString="$method&$path&$date&$contentLength&$md5"
        LogUtil.log("getAuthorization","$method&$path&$date&$contentLength")
        val result=Md5Hasher.hash(signingString)
        LogUtil.log("getAuthorizationResult","$appKey:$result")
        return appKey+":"+result

    }
}
