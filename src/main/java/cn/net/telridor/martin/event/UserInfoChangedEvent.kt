/*
 * A LiveEvent with no fields, so its type alone is the message.
 */
package cn.net.telridor.martin.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class UserInfoChangedEvent : LiveEvent
