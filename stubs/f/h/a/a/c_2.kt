// Stand-in for the device-id SDK's OAID reader (f.h.a.a.c_2).
package f.h.a.a

import android.content.Context

object c_2 {
    /** The OAID; this device offers none. */
    fun a(context: Context): String = ""
}
