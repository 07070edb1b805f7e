package app.util

import android.content.Context
import device.DeviceIdHelper

object PushHelper {
    const val PUSH_TOKEN_KEY = "PREF_PUSH_TOKEN"

    /** The device's OAID, or the app's own fallback id where the device has none. */
    fun oaid(context: Context): String = DeviceIdHelper.getOaid(context).ifEmpty { DeviceInfo.getFallbackOaid() }

    /** The token a push service registered, empty before one has. */
    fun pushToken(context: Context): String = PreferenceHelper.get(context, PUSH_TOKEN_KEY, "")
}
