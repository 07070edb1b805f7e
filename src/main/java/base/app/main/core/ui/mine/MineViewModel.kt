/*
 * Loads the Mine page config through MineRepository on the view model's scope, publishing the
 * config on success and a refresh outcome either way.
 */
package base.app.main.core.ui.mine

import androidx.lifecycle.MutableLiveData
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.MinePageConfig
import mine.repository.MineRepository

class MineViewModel : BaseViewModel() {
    val refreshState = MutableLiveData<RefreshState>()
    val pageConfig = MutableLiveData<MinePageConfig>()

    /** Loads the current city's page config; [refreshState] tells how it went. */
    fun fetchPageConfigFromNet() = execute("fetchPageConfigFromNet") {
        val result = MineRepository.requestMinePageConfig()
        if (result is APIResult.Success) pageConfig.value = result.data
        // Set after pageConfig, so a refreshState observer that reads pageConfig on success finds
        // the new config; on failure the old config stays.
        refreshState.value = if (result is APIResult.Success) RefreshState.REFRESH_SUCCESS else RefreshState.REFRESH_FAILED
    }
}
