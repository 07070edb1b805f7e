/*
 * Holds one display number, kept as a string rather than an integer.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class LimitNumber(
        val display_num: String
) : Serializable
