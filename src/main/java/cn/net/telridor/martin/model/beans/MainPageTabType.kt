/*
 * Main page tabs, each tied to a distinct power-of-two int code.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

 enum class MainPageTabType(val value:Int):Serializable{
     HOME(0x01),MINE(0x02),WEB(0x04);
    companion object{
        /**
         * Matches only exact codes; any other value, such as 3 or 0, falls back to HOME.
         */
        fun fromValue(value:Int):MainPageTabType{
            return when{
                value == HOME.value -> HOME
                value == MINE.value -> MINE
                value == WEB.value -> WEB
                else -> HOME
            }
        }
    }
}
