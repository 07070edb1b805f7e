/*
 * Shows an AppAlertDialog from its builder in a Robolectric FragmentActivity. It follows the
 * dialog from its slide-in animation, through the close button's slide-out, to the dismissal that
 * calls the listener and removes the fragment.
 */
package cn.net.telridor.martin.widget.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.net.telridor.martin.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppAlertDialogTest {
    @Test
    fun showSlidesInAndCloseSlidesOutThenDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var dismissed = false
        AppAlertDialog.Builder().withTitle("T").withDismissListener { dismissed = true }
            .show(activity.supportFragmentManager, "alert")
        // show commits the fragment transaction later. Running it now makes the fragment and its
        // view findable by tag.
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag("alert") as AppAlertDialog
        val view = dialog.requireView()
        assertEquals("T", view.findViewById<TextView>(R.id.tv_title).text.toString())
        val container = view.findViewById<View>(R.id.content_container)
        val slideIn = container.animation
        assertNotNull(slideIn)

        view.findViewById<View>(R.id.close).performClick()
        // Closing starts a new animation on the container, and the dialog stays showing while that
        // animation runs.
        assertTrue(container.animation !== slideIn && dialog.dialog!!.isShowing)
        // One second of fake time must cover the slide-out. After it the dismiss listener has run
        // and the fragment is gone from the manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(dismissed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("alert"))
    }
}
