package cn.net.telridor.martin.model.beans

import java.io.Serializable

/**
 * One page of the home feed's articles.
 */
data class HomeArticleGroup(val articles: List<Article> = emptyList()) : Serializable
