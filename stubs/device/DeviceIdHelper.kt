// Stand-in for the device-id SDK's id helper: android id, OAID, a generated id.
package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceIdHelper {
    private val id by lazy { UUID.randomUUID().toString() }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** An id made once per process. */
    fun getGeneratedId(): String = id

    /** The OAID; this device offers none. */
    fun getOaid(context: Context): String = ""
}
