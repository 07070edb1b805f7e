/*
 * One message with id, title, content, target and creation time, all defaulting to empty.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class Message(
    var id: Int = 0,
    var title: String = "",
    var content: String = "",
    var target: String = "",
    var created_at: String = ""
) : Serializable
