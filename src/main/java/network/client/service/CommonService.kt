/*
 * Declares the account endpoints as Retrofit suspend calls. Form posts send their arguments as
 * fields, and the three login-style calls share one LoginResponse body.
 */
package network.client.service

import cn.buding.core.nebulae.net.APIResponse
import cn.net.telridor.martin.model.beans.LoginResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The account calls. An empty captcha id and code mean none was asked for.
 */
interface CommonService {
    /**
     * All three fields are always posted, empty ones included.
     */
    @FormUrlEncoded
    @POST("account/sms")
    suspend fun sendSmsCode(
        @Field("phone") phone: String,
        @Field("captcha_id") captchaId: String,
        @Field("captcha_code") captchaCode: String
    ): APIResponse<Any?>

    @FormUrlEncoded
    @POST("account/login/sms")
    suspend fun loginWithSms(@Field("phone") phone: String, @Field("code") code: String): APIResponse<LoginResponse>

    @FormUrlEncoded
    @POST("account/bind")
    suspend fun bindPhone(@Field("phone") phone: String, @Field("code") code: String): APIResponse<LoginResponse>

    @FormUrlEncoded
    @POST("account/login/onekey")
    suspend fun loginWithOneKey(@Field("token") token: String): APIResponse<LoginResponse>

    @POST("account/logout")
    suspend fun logout(): APIResponse<Any?>

    @POST("account/unregister")
    suspend fun unregister(): APIResponse<Any?>
}
