/*
 * Retrofit interface that streams a file from a full URL, backed by one lazily built shared
 * instance.
 */
package app.notification

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApi {
    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    companion object {
        // @Volatile plus the second null check inside the lock means only one thread builds the
        // instance, and later calls skip the lock.
        @Volatile
        private var instance: DownloadApi? = null

        fun getApi(): DownloadApi {
            if (instance == null) {
                synchronized(DownloadApi::class.java) {
                    if (instance == null) {
                        // Retrofit requires a base URL, but an absolute @Url argument replaces it,
                        // so downloadFile requests the address passed in.
                        instance = Retrofit.Builder()
                            .baseUrl("https://api.github.com/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(DownloadApi::class.java)
                    }
                }
            }
            return instance!!
        }
    }
}
