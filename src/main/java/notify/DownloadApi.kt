/*
 * Declares a Retrofit endpoint that streams a file from any address as a raw response body, and
 * hands out one shared proxy that is built lazily under double-checked locking.
 */
package notify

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
    fun getFile(@Url path: String): Call<ResponseBody>

    companion object {
        @Volatile
        private var instance: DownloadApi? = null

        fun getApi():DownloadApi {
            if(instance == null) {
                synchronized(DownloadApi::class.java) {
                    if(instance == null) {
                        val retrofit = Retrofit.Builder().baseUrl("https://api.github.com/").addConverterFactory(GsonConverterFactory.create()).build()
                        instance = retrofit.create(DownloadApi::class.java)
                    }
                }
            }
            return instance!!
        }
    }
}
