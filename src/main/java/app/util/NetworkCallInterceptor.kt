package app.util

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call that reaches the network (cached answers never pass here) with its status and time.
 */
class NetworkCallInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        LogUtil.log("Network", "${request.method} ${request.url} -> ${response.code} in ${System.currentTimeMillis() - start} ms")
        return response
    }
}
