package cn.net.telridor.martin.model.beans

import java.io.Serializable

/**
 *    desc   : 一级主题
 */
data class PrimaryTheme(
    val theme: String
) : Serializable
