package cn.buding.gumpert.common.model

sealed class APIResult<out T> {
    data class Success<out T>(val data: T) : APIResult<T>()
    data class Error(val exception: ApiException) : APIResult<Nothing>()
}

/**
 * A failed request: the server's status (-1 when no answer came) and its message.
 */
class ApiException(val status: Int, val msg: String) : Exception(msg)
