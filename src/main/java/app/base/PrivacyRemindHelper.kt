/*
 * Keeps a persisted flag that records whether the privacy reminder was shown. Subclasses supply
 * the display and the accept and reject handling.
 */
package app.base

import android.content.Context
import app.util.PreferenceHelper

abstract class PrivacyRemindHelper {

    abstract fun showPrivacyRemind(application: BaseApplication)

    abstract fun onPrivacyAccepted(application: BaseApplication)

    abstract fun onPrivacyRejected(application: BaseApplication)

    abstract fun onRemindShown()

    fun isRemindShown(context: Context): Boolean {
        // Passes false as the default, so a fresh install reads as not shown.
        return PreferenceHelper.get(context, REMIND_SHOWED_KEY, false)
    }

    fun markRemindShown(context: Context) {
        // The flag is written before the onRemindShown hook runs.
        PreferenceHelper.put(context, REMIND_SHOWED_KEY, true)
        onRemindShown()
    }

    companion object{
        const val REMIND_SHOWED_KEY = "PREF_PRIVATE_REMIND_SHOWED"
    }
}
