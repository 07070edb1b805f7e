/*
 * Declares the home and main screen GET calls; each argument is sent as a query parameter.
 */
package network.client.service

import cn.buding.core.nebulae.net.APIResponse
import cn.net.telridor.martin.model.beans.HomeArticleGroup
import cn.net.telridor.martin.model.beans.HomePageInfo
import cn.net.telridor.martin.model.beans.KeyWordSearchResult
import cn.net.telridor.martin.model.beans.TokenInfoResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MainService {
    @GET("home/info")
    suspend fun getHomeInfo(@Query("city_id") cityId: Int): APIResponse<HomePageInfo>

    @GET("home/articles")
    suspend fun getArticles(@Query("page") page: Int): APIResponse<HomeArticleGroup>

    /**
     * Retrofit URL-encodes the copied token as a query value.
     */
    @GET("main/token")
    suspend fun getTokenInfo(@Query("city_id") cityId: Int, @Query("token") token: String): APIResponse<TokenInfoResponse>

    /**
     * The data type is nullable, so even a successful answer may carry no result; check it before
     * use.
     */
    @GET("main/search")
    suspend fun searchKeyWord(@Query("type") type: Int, @Query("keyword") keyword: String): APIResponse<KeyWordSearchResult?>
}
