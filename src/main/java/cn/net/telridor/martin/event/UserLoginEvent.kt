/*
 * A LiveEvent carrying the user info, which may be null.
 */
package cn.net.telridor.martin.event

import cn.net.telridor.martin.model.beans.UserInfo
import com.jeremyliao.liveeventbus.core.LiveEvent

data class UserLoginEvent(val user: UserInfo?) : LiveEvent
