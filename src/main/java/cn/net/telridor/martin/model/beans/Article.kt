/*
 * A feed article; defaulting every field gives it a no-argument constructor, and it subclasses
 * AdAndArticle to be a feed row.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class Article(
    val id: Int = 0,
    val summary: String = "",
    val out_url: String = "",
    val display_count: Int = 0,
    val create_time: String = "",
    val primary_theme: PrimaryTheme = PrimaryTheme(""),
    val images: List<Image> = emptyList()
) : AdAndArticle(), Serializable
