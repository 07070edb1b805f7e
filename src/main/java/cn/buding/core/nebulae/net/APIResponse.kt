package cn.buding.core.nebulae.net

/**
 * The servers' JSON envelope: status 0 with the data, or an error status with its message.
 */
open class APIResponse<T>(val status: Int = 0, val msg: String = "", val data: T? = null)
