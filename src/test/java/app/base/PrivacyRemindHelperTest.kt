/*
 * Checks that markRemindShown saves the remind flag before it calls onRemindShown, so the callback
 * already reads isRemindShown as true.
 */
package app.base

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyRemindHelperTest {
    @Test
    fun markRemindShownSavesFlagBeforeCallback() {
        val app = RuntimeEnvironment.getApplication()
        var seen: Boolean? = null
        val helper = object : PrivacyRemindHelper() {
            override fun showPrivacyRemind(application: BaseApplication) {}
            override fun onPrivacyAccepted(application: BaseApplication) {}
            override fun onPrivacyRejected(application: BaseApplication) {}
            override fun onRemindShown() {
                // Read inside the callback, so this captures the flag's state at the moment of the
                // call.
                seen = isRemindShown(app)
            }
        }
        assertFalse(helper.isRemindShown(app))
        helper.markRemindShown(app)
        assertEquals(true, seen)
    }
}
