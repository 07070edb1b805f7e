/*
 * Fetches the Mine page's config for a city and one page of the user's messages.
 */
package network.client.service

import cn.buding.core.nebulae.net.APIResponse
import cn.net.telridor.martin.model.beans.MessageGroup
import cn.net.telridor.martin.model.beans.MinePageConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface PushService {
    @GET("mine/config")
    suspend fun getMinePageConfig(@Query("city_id") cityId: Int): APIResponse<MinePageConfig>

    /**
     * page picks which page of messages comes back.
     */
    @GET("user/messages")
    suspend fun getMessages(@Query("page") page: Int): APIResponse<MessageGroup>
}
