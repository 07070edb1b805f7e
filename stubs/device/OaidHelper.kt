// Stand-in for the OAID SDK's helper (device.OaidHelper).
package device

import android.content.Context

object OaidHelper {
    /** The OAID; this device offers none. */
    fun getOaid(context: Context): String = ""
}
