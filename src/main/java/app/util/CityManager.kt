package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.base.BaseApplication
import modules.common.core.base.utils.JsonUtils

data class City(val id: Int, val name: String)

/**
 * The city the user picked (kept in preferences) and the device's last known location.
 */
object CityManager {
    private const val CITY_KEY = "PREF_CURRENT_CITY"

    /** Every pick, for screens that show the current city. */
    val cityChanges = MutableLiveData<City>()

    fun currentCity(): City? =
        JsonUtils.fromJson(PreferenceHelper.get(BaseApplication.CONTEXT, CITY_KEY, ""), City::class.java)

    fun setCurrentCity(city: City) {
        PreferenceHelper.put(BaseApplication.CONTEXT, CITY_KEY, JsonUtils.toJson(city))
        cityChanges.value = city
    }

    /**
     * The last location the system knows; null when the app may not read it or none is known.
     */
    @SuppressLint("MissingPermission")
    fun currentLocation(): Location? {
        val context = BaseApplication.CONTEXT
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (granted != PackageManager.PERMISSION_GRANTED) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }
}
