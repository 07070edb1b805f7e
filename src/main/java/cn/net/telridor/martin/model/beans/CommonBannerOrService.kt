package cn.net.telridor.martin.model.beans

import java.io.Serializable

/**
 * A banner, service entry or followed car: its text, icon and the page it leads to.
 */
data class CommonBannerOrService(
    val id: Int = 0,
    val txt: String = "",
    val icon_url: String = "",
    val target: String = ""
) : Serializable
