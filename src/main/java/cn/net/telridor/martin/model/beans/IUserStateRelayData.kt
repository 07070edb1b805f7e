/*
 * Serializable data telling whether login is needed and the final target link.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

interface IUserStateRelayData:Serializable {
    //需要登录
    fun needLogin():Boolean
    //最终有了目标链接
    fun getTargetUrl(): String
}
