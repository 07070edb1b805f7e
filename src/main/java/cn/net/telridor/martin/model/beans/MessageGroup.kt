/*
 * Serializable bundle of an unread count and a mutable Message list.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class MessageGroup(
    var unreadNo: Int = 0,
    var messages: ArrayList<Message> = ArrayList()
) : Serializable
