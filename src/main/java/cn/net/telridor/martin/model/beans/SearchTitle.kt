/*
 * Holds one search title's text, empty when the server sends none.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class SearchTitle(val content: String = "") : Serializable
