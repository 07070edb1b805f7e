/*
 * Offers the same two main-page requests as MainPageDialogsViewModel but runs them in
 * viewModelScope coroutines: a token lookup scoped to the current city that publishes popup info,
 * and a keyword search that publishes its full result. Each request calls
 * MainPageDialogQueue.beginTask before launching and endTask as the coroutine's last step.
 */
package app.main.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.MainPageRepository
import app.util.CityManager
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.KeyWordSearchResult
import cn.net.telridor.martin.model.beans.TokenInfo
import cn.net.telridor.martin.ui.main.dialog.MainPageDialogQueue
import kotlinx.coroutines.launch

class MainPageViewModel : BaseViewModel() {
    private val tokenInfoData = MutableLiveData<TokenInfo>()
    val tokenInfo: LiveData<TokenInfo> = tokenInfoData

    private val searchResultData = MutableLiveData<APIResult<KeyWordSearchResult?>>()
    val searchResult: LiveData<APIResult<KeyWordSearchResult?>> = searchResultData

    private val adGroupData = MutableLiveData<SatelLinkAdGroup>()
    val adGroup: LiveData<SatelLinkAdGroup> = adGroupData

    fun requestTokenInfo(token: String) {
        // beginTask runs before launch, so the queue counts the task as pending before the
        // coroutine has started.
        MainPageDialogQueue.beginTask()
        viewModelScope.launch {
            val city = CityManager.currentCity()
            // Falls back to city id 1 when no city is selected.
            val cityID = city?.id ?: 1
            val response = MainPageRepository.getTokenInfo(cityID, token)
            // Only a success that carries popup_info emits; a failure or a missing popup leaves
            // tokenInfo unchanged, and endTask still runs below.
            if (response is APIResult.Success && response.data.popup_info != null) {
                // Set on the main thread, so observers register their dialog before endTask lets
                // the queue pop.
                tokenInfoData.value = response.data.popup_info
            }
            MainPageDialogQueue.endTask()
        }
    }

    fun requestSearchInfo(type: Int, token: String) {
        MainPageDialogQueue.beginTask()
        viewModelScope.launch {
            val response = MainPageRepository.searchKeyWord(type, token)
            // The raw APIResult is published whether the search succeeded or failed.
            searchResultData.value = response
            // Called after the result is set, so observers of searchResult see the value before
            // the queue is told the task ended.
            MainPageDialogQueue.endTask()
        }
    }
}
