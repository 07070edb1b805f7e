/*
 * Checks the window layout of BaseBottomDialog and that it closes on back. It also checks that
 * LoadingDialog holds a progress bar and ignores the back key.
 */
package app.ads.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import cn.net.telridor.martin.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun bottomDialogFillsWidthAtBottomWithItsAnimation() {
        // Built with the flags true and false, under which the back key dismisses the dialog.
        val dialog = object : BaseBottomDialog(activity, View(activity), true, false) {
            override fun initView(contentView: View) {}
        }
        dialog.show()
        // The window attributes are read after show, once the dialog has applied bottom gravity,
        // full width and the AnimBottom2Top animation.
        val lp = dialog.window!!.attributes
        assertEquals(Gravity.BOTTOM, lp.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, lp.width)
        assertEquals(R.style.AnimBottom2Top, lp.windowAnimations)
        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loadingDialogShowsProgressAndCannotBeCancelled() {
        val dialog = LoadingDialog(activity)
        dialog.show()
        assertNotNull(dialog.progressBar)
        // Back leaves the loading dialog showing, and only dismiss closes it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
