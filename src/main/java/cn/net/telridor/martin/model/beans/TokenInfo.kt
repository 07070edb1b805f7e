package cn.net.telridor.martin.model.beans

import java.io.Serializable

/**
 * The popup a copied token brings: type 1 is the mixed layout, type 2 a single image.
 */
data class TokenInfo(
    val popup_type: Int = 0,
    val banner: String = "",
    val target: String = "",
    val mid_info: MidInfo? = null,
    val txt: String = "",
    val price: Double = 0.0,
    val del_price: Double = 0.0,
    val btn_txt: String = "",
    val tips: String = ""
) : Serializable

data class MidInfo(val img: String? = null, val txt: String? = null, val desc: String? = null) : Serializable

/**
 * The server's answer to a token; popup_info is null when the token brings no popup.
 */
data class TokenInfoResponse(val popup_info: TokenInfo? = null) : Serializable
