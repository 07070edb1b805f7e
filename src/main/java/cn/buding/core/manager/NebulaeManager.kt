package cn.buding.core.manager

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.ad.manager.AdProviderManager
import app.ad.manager.AdSwitches
import app.base.BaseApplication
import app.nebulae.net.NebulaeApi
import app.nebulae.repository.NebulaeRepository
import app.util.CityManager
import cn.buding.core.config.AdProviderType
import cn.buding.core.entity.AdProviderEntity
import java.io.File

/**
 * The Nebulae SDK's hold on the app: its application, keys, app id and the device marks it sends.
 */
object NebulaeManager {
    private const val MEDIA_ID = "martin-media"
    private lateinit var application: Application

    /**
     * Keeps [application], sets the SDK keys and registers the app id the server answers for the
     * media id as the Nebula provider.
     */
    fun init(application: Application) {
        this.application = application
        NebulaeApi.appKey = "martin-sdk"
        NebulaeApi.appSecret = "5f2b8c1e9a7d4e63"
        NebulaeRepository.getAppId(MEDIA_ID) {
            if (it is String) AdProviderManager.register(AdProviderEntity(AdProviderType.Nebula.value, it, ""))
        }
    }

    fun getApplication(): Application = application

    fun getContext(): Context = application

    fun isRelease(): Boolean = !AdSwitches.isDebug()

    fun isLocationEnabled(): Boolean = ContextCompat.checkSelfPermission(
        BaseApplication.CONTEXT, Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /** Latitude and longitude of the last known location; 0.0 for both when none is known. */
    fun getLocation(): Pair<Double, Double> =
        CityManager.currentLocation().let { (it?.latitude ?: 0.0) to (it?.longitude ?: 0.0) }

    /** The id of the current boot; empty where the system hides it. */
    fun getBootMark(): String = runCatching { File("/proc/sys/kernel/random/boot_id").readText().trim() }.getOrDefault("")

    /** The build time of the system, which changes with each system update. */
    fun getUpdateMark(): String = Build.TIME.toString()
}
