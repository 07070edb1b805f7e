/*
 * Pages messages into one growing list: queryData fetches a page through the error-handling
 * repository, appends it, and publishes both the list and a RefreshState for the screen.
 */
package app.client.core.main.ui.account.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.Message
import network.client.ErrorHandlingRepository
import network.client.NetworkModule

class MessageViewModel : BaseViewModel() {
    private val repository = ErrorHandlingRepository()
    private val loaded = arrayListOf<Message>()
    private val messages = MutableLiveData<ArrayList<Message>>()
    private val refreshState = MutableLiveData<RefreshState>()

    /** Every page loaded so far. */
    fun getMessages(): LiveData<ArrayList<Message>> = messages

    fun getRefreshState(): LiveData<RefreshState> = refreshState

    /** Loads [page]: page 1 starts the list again; an empty page means there is no more. */
    fun queryData(page: Int) = execute("queryData") {
        val result = with(repository) { request { parse(NetworkModule.pushService.getMessages(page)) } }
        refreshState.value = when {
            // On failure the list stays as it was; for example, page 3 failing gives
            // LOAD_MORE_FAILED.
            result !is APIResult.Success -> if (page == 1) RefreshState.REFRESH_FAILED else RefreshState.LOAD_MORE_FAILED
            else -> {
                if (page == 1) loaded.clear()
                loaded.addAll(result.data.messages)
                // The same list instance is posted every time, now holding every page loaded so
                // far.
                messages.value = loaded
                when {
                    // The empty check comes first, so an empty page 1 clears the list and reports
                    // NO_MORE_DATA, not REFRESH_SUCCESS.
                    result.data.messages.isEmpty() -> RefreshState.NO_MORE_DATA
                    page == 1 -> RefreshState.REFRESH_SUCCESS
                    else -> RefreshState.LOAD_MORE_SUCCESS
                }
            }
        }
    }
}
