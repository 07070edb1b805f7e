package cn.net.telridor.martin.model.beans

import java.io.Serializable

/**
 * The one-key login SDK's result: the operator token the server exchanges for a login.
 */
data class ShanYanToken(val token: String = "") : Serializable
