/*
 * Shows the server's city list in a dialog and makes the tapped city current, which CityManager
 * saves to preferences and posts to cityChanges.
 */
package app.common.lib.city

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.CityManager
import cn.buding.gumpert.common.model.APIResult
import kotlinx.coroutines.launch
import network.client.ErrorHandlingRepository
import network.client.NetworkModule

object CityPicker {
    private val repository = ErrorHandlingRepository()

    /** Lists the server's cities; the one picked becomes the current city. */
    fun show(activity: AppCompatActivity) {
        activity.lifecycleScope.launch {
            val result = repository.request { repository.parse(NetworkModule.cityService.getCities()) }
            // An error result ends the coroutine with no dialog and no message.
            if (result !is APIResult.Success) return@launch
            val cities = result.data
            AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(cities.map { it.name }.toTypedArray()) { _, which -> CityManager.setCurrentCity(cities[which]) }
                .show()
        }
    }
}
