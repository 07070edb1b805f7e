package cn.buding.gumpert.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.LogUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    enum class RefreshState { REFRESH_SUCCESS, REFRESH_FAILED, LOAD_MORE_SUCCESS, LOAD_MORE_FAILED, NO_MORE_DATA }

    enum class UiState { IS_LOADING, LOAD_FINISHED }

    val uiState = MutableLiveData<UiState>()

    /**
     * Runs [block] on the view model's scope; a failure is logged under [name] and ends the block.
     */
    fun execute(name: String, block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> LogUtil.logError(name, e) }, block = block)
}
