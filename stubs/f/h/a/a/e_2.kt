// Stand-in for the device-id SDK's id helper (f.h.a.a.e_2): android id, OAID, a generated id.
package f.h.a.a

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object e_2 {
    private val generatedId by lazy { UUID.randomUUID().toString() }

    @SuppressLint("HardwareIds")
    fun a(context: Context): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** An id made once per process. */
    fun b(): String = generatedId

    /** The OAID; this device offers none. */
    fun d(context: Context): String = ""
}
