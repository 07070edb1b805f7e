package app.client.core.main.ui.account.setting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.account.UserManager
import app.util.CityManager
import cn.buding.core.nebulae.net.APIResponse
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import network.client.ErrorHandlingRepository
import network.client.NetworkModule

class SettingsViewModel : BaseViewModel() {
    private val repository = ErrorHandlingRepository()
    private val currentCity = MediatorLiveData<String>()

    /** The current city's name, following every pick. */
    fun getCurrentCity(): LiveData<String> = currentCity

    fun loadData(context: Context) {
        showCity()
        currentCity.addSource(CityManager.cityChanges) { showCity() }
    }

    /** Shows the stored city, the one the requests send. */
    private fun showCity() {
        CityManager.currentCity()?.let { currentCity.value = it.name }
    }

    /** Ends the session on the server, then locally, even when the server call failed. */
    fun logout() = call("logout", { NetworkModule.commonService.logout() }) { UserManager.logout() }

    /** Removes the account on the server; once removed, logs out locally. */
    fun unregister() = call("unregister", { NetworkModule.commonService.unregister() }) {
        if (it is APIResult.Success) UserManager.logout()
    }

    /**
     * Runs on the repository's scope, not the view model's, so the call completes after the
     * screen closes (logout closes it at once).
     */
    private fun call(name: String, service: suspend () -> APIResponse<Any?>, then: (APIResult<Any?>) -> Unit) =
        repository.launch(name) {
            uiState.value = UiState.IS_LOADING
            val result = repository.request { repository.parse(service()) }
            uiState.value = UiState.LOAD_FINISHED
            then(result)
        }
}
