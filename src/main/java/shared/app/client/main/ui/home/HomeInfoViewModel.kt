/*
 * Loads the home info through MainPageRepository and reports each refresh's outcome separately, so
 * a failed refresh leaves the last info in place while the refresh state reports the failure.
 */
package shared.app.client.main.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.MainPageRepository
import app.util.CityManager
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.HomePageInfo

/**
 * The home tab's banners, search titles and message link for the current city.
 */
class HomeInfoViewModel : BaseViewModel() {
    private val homeInfoData = MutableLiveData<HomePageInfo>()
    private val refreshStateData = MutableLiveData<RefreshState>()

    fun homeInfo(): LiveData<HomePageInfo> = homeInfoData

    fun refreshState(): LiveData<RefreshState> = refreshStateData

    fun refresh() = execute("refreshHomeInfo") {
        // With no current city, city id 1 is asked for.
        val result = MainPageRepository.getHomeInfo(CityManager.currentCity()?.id ?: 1)
        if (result is APIResult.Success) {
            // The info is posted before the success state, so an observer of success already sees
            // the new info.
            homeInfoData.value = result.data
            refreshStateData.value = RefreshState.REFRESH_SUCCESS
        } else {
            refreshStateData.value = RefreshState.REFRESH_FAILED
        }
    }
}
