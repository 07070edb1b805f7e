package app.base

import android.content.Context
import app.utils.preference.getPreference
import app.utils.preference.putPreference

abstract class PrivacyRemindHelper {

    abstract fun showPrivacyRemind(application: BaseApplication)

    abstract fun onPrivacyAccepted(application: BaseApplication)

    abstract fun onPrivacyRejected(application: BaseApplication)

    abstract fun onRemindShown()

    /**
     * Reads false until markRemindShown has run.
     */
    fun isRemindShown(context: Context): Boolean {
        return context.getPreference(REMIND_SHOWED_KEY, false)
    }

    /**
     * The flag is saved before onRemindShown, so the callback already sees isRemindShown as true.
     */
    fun markRemindShown(context: Context) {
        context.putPreference(REMIND_SHOWED_KEY, true)
        onRemindShown()
    }

    companion object{
        const val REMIND_SHOWED_KEY = "PREF_PRIVATE_REMIND_SHOWED"
    }
}
