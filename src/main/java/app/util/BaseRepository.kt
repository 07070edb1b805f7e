package app.util

import cn.buding.core.nebulae.net.APIResponse
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.model.ApiException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Turns service calls into [APIResult]s. View models call [request] from their own scope; code
 * without one starts it with [launch].
 */
open class BaseRepository {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(name: String, block: suspend CoroutineScope.() -> Unit) =
        scope.launch(CoroutineExceptionHandler { _, e -> LogUtil.logError(name, e) }, block = block)

    /**
     * The result of [block]; a thrown failure (no network, an HTTP error) becomes an error result.
     */
    suspend fun <T> request(block: suspend () -> APIResult<T>): APIResult<T> = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        handleError(e, e.message ?: "网络请求失败")
    }

    /**
     * Status 0 carries the data; any other status, or no body, is an error.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> parse(response: APIResponse<T>?): APIResult<T> = when {
        response == null -> handleError(ApiException(-1, "返回数据为空"), "返回数据为空")
        response.status != 0 -> handleError(ApiException(response.status, response.msg), response.msg)
        else -> APIResult.Success(response.data as T)
    }

    /** A call whose answer carries nothing has succeeded once it returns. */
    fun parse(response: Unit): APIResult<Unit> = APIResult.Success(response)

    open fun handleError(exception: Exception, errorMessage: String): APIResult.Error = APIResult.Error(
        when (exception) {
            is ApiException -> exception
            is HttpException -> ApiException(exception.code(), errorMessage)
            else -> ApiException(-1, errorMessage)
        }
    )
}
