/*
 * Holds a tab's title and target, each empty unless given.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class Tabs(val title: String = "", val target: String = "") : Serializable
