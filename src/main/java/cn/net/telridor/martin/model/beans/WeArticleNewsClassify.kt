/*
 * Pairs an id with a name, zero and empty when absent.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class WeArticleNewsClassify(val id: Int = 0, val name: String = "") : Serializable
