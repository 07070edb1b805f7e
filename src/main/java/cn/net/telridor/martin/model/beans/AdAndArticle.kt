package cn.net.telridor.martin.model.beans

import java.io.Serializable

/**
 * A row of the home feed: an article, or an ad standing between articles.
 */
open class AdAndArticle : Serializable
