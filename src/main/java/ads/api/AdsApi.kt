/*
 * Declares the Retrofit POST endpoints for ads, each taking its full URL per call. It also holds
 * mutable credentials that the interceptor reads when it signs each request.
 */
package ads.api

import cn.buding.gumpert.advertisment.model.bean.SatelLinkApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface AdsApi {
    @POST
    suspend fun postAds(@Url url: String,@Body body: RequestBody): SatelLinkApiResponse?

    @POST
    suspend fun fetchAds(@Url url: String):SatelLinkApiResponse

    companion object ApiConfig{
        var appId = "YOUR_APP_ID"
        var appKey = ""
        var appSecret = ""
        var appToken = ""
    }
}
