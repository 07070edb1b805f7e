/*
 * Holds a user's id, nickname, head_img and phone, with empty defaults.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class UserInfo(
    val id: Int = 0,
    val nickname: String = "",
    val head_img: String = "",
    val phone: String = ""
) : Serializable
