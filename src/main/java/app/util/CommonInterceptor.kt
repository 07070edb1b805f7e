package app.util

import network.client.HeaderInterceptor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Dates every request in the P-Date header, in the GMT form the servers read.
 */
class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("P-Date", HeaderInterceptor().gmtDate()).build())
}
