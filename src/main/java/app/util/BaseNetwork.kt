package app.util

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One HTTP client per subclass, configured by [configureClient] on first use and shared by all of
 * its services.
 */
abstract class BaseNetwork {
    private val client by lazy { OkHttpClient.Builder().also { configureClient(it) }.build() }

    open fun configureClient(builder: OkHttpClient.Builder) {}

    fun <T> createService(cls: Class<T>, url: String): T = Retrofit.Builder()
        .baseUrl(ApiConfig.resolve(url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(cls)
}
