/*
 * A car entry with name, memo, thumbnail and outside link.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class HotCars(
    val memo: String,
    val name: String,
    val out_url: String,
    val thumb: String
) : AdAndArticle(), Serializable
