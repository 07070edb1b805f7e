package modules.app.client.main.auth.onekey

import android.content.Context
import android.telephony.TelephonyManager
import app.base.BaseApplication

object OneKeyLoginSupport {
    /** One-key login asks the operator for the number of the SIM card, so it needs a ready one. */
    fun isSupport(): Boolean {
        val telephony = BaseApplication.CONTEXT.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephony?.simState == TelephonyManager.SIM_STATE_READY
    }
}
