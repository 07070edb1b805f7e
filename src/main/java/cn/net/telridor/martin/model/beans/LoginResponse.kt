/*
 * Login result: token, expiry value and optional user info, all defaulted.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class LoginResponse(
    var token: String = "",
    var expires_in: Int = 0,
    var user_info: UserInfo? = null
) : Serializable
