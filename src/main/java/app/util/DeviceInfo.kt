package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import app.base.BaseApplication
import java.net.NetworkInterface
import java.util.UUID

/**
 * Identity of the device and of this app, as the request headers and ad parameters send it.
 */
object DeviceInfo {
    private const val FALLBACK_OAID_KEY = "PREF_FALLBACK_OAID"

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getAppName(context: Context): String = context.packageName

    fun getAppVersion(context: Context): String = packageInfo(context, context.packageName)?.versionName ?: ""

    fun getVersionCode(context: Context): Int =
        packageInfo(context, context.packageName)?.let { PackageInfoCompat.getLongVersionCode(it).toInt() } ?: 0

    /**
     * The version code of the app store that installed this app; 0 when it was installed otherwise.
     */
    fun getAppStoreVersion(context: Context): Long {
        val store = context.packageManager.getInstallerPackageName(context.packageName) ?: return 0
        return packageInfo(context, store)?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0
    }

    /**
     * The wlan0 hardware address; empty where the system hides it.
     */
    fun getMac(context: Context): String = runCatching {
        NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02X".format(it) }
    }.getOrNull() ?: ""

    /**
     * Apps may not read the IMSI or IMEI since Android 10, so both go out empty.
     */
    fun getImsi(context: Context): String = ""

    fun getImei(context: Context): String = ""

    /**
     * A random id made once and kept, sent where the device has no OAID.
     */
    fun getFallbackOaid(): String {
        val context = BaseApplication.CONTEXT
        return PreferenceHelper.get(context, FALLBACK_OAID_KEY, "").ifEmpty {
            UUID.randomUUID().toString().also { PreferenceHelper.put(context, FALLBACK_OAID_KEY, it) }
        }
    }

    private fun packageInfo(context: Context, packageName: String): PackageInfo? =
        runCatching { context.packageManager.getPackageInfo(packageName, 0) }.getOrNull()
}
