/*
 * Loads data for main-page dialogs: a city-scoped token lookup that publishes popup info, and a
 * keyword search that publishes its whole result. Each request calls beginTask on
 * MainPageDialogQueue before handing its block to BaseViewModel.execute, and calls endTask at the
 * end of that block, so the queue counts the fetch as pending until its result is set.
 */
package app.main.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.MainPageRepository
import app.util.CityManager
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.KeyWordSearchResult
import cn.net.telridor.martin.model.beans.TokenInfo
import cn.net.telridor.martin.ui.main.dialog.MainPageDialogQueue

class MainPageDialogsViewModel : BaseViewModel() {
    private val tokenInfoData = MutableLiveData<TokenInfo>()
    val tokenInfo: LiveData<TokenInfo> = tokenInfoData

    private val searchResultData = MutableLiveData<APIResult<KeyWordSearchResult?>>()
    val searchResult: LiveData<APIResult<KeyWordSearchResult?>> = searchResultData

    private val adGroupData = MutableLiveData<SatelLinkAdGroup>()
    val adGroup: LiveData<SatelLinkAdGroup> = adGroupData

    fun requestTokenInfo(token: String) {
        MainPageDialogQueue.beginTask()
        execute("requestTokenInfo") {
            val city = CityManager.currentCity()
            // Falls back to city id 1 when no city is selected.
            val cityID = city?.id ?: 1
            val response = MainPageRepository.getTokenInfo(cityID, token)
            // A failure, or a success without popup_info, publishes nothing, so tokenInfo
            // observers get no new value.
            if (response is APIResult.Success && response.data.popup_info != null) {
                tokenInfoData.value = response.data.popup_info!!
            }
            // Reached after any value is set, whether or not a popup arrived, so the queue's
            // pending count drops on both paths.
            MainPageDialogQueue.endTask()
        }
    }

    fun requestSearchInfo(type: Int, token: String) {
        MainPageDialogQueue.beginTask()
        execute("requestSearchInfo") {
            val response = MainPageRepository.searchKeyWord(type, token)
            // Every result, success or failure, is published as is, leaving observers to tell the
            // cases apart.
            searchResultData.value = response
            MainPageDialogQueue.endTask()
        }
    }
}
