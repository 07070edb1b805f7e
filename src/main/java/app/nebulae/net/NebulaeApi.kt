/*
 * Declares the SDK backend endpoints and holds process-wide values that the signing and
 * parameter-building code reads. Each endpoint takes a full URL through @Url and a FormBody.
 * HeaderInterceptor then turns that FormBody into gzipped JSON before the request is sent.
 */
package app.nebulae.net

import cn.buding.core.nebulae.model.bean.ConfigsGroup
import cn.buding.core.nebulae.model.bean.NebulaeApiResponse
import cn.buding.core.nebulae.model.bean.NebulaeAppIdBean
import cn.buding.core.nebulae.net.APIResponse
import okhttp3.FormBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface NebulaeApi {

    companion object {

        var token: String = ""
        var accessKey: String = ""
        /**
         * appKey and appSecret are read each time HeaderInterceptor signs a request, so they must
         * be assigned before the first call.
         */
        var appKey: String = ""
        var appSecret: String = ""
        /**
         * userAgent and cityId are copied into every body built by RequestParams, whichever of its
         * builders is used.
         */
        var userAgent: String = ""
        var cityId: String = ""
        var deviceSecret: String = ""
        var region: String = ""
    }

    /**
     * 获取应用信息
     */
    @POST
    suspend fun fetchAppId(
        @Url path: String,
        @Body body: FormBody
    ): NebulaeAppIdBean?

    @POST
    suspend fun fetchApiResponse(
        @Url path: String,
        @Body body: FormBody
    ): NebulaeApiResponse?

    /**
     * 云端配置
     */
    @POST
    suspend fun fetchConfigs(
        @Url path: String,
        @Body body: FormBody
    ): APIResponse<ConfigsGroup>?

    @POST
    suspend fun sendRequest(
        @Url path: String,
        @Body body: FormBody
    )
}
