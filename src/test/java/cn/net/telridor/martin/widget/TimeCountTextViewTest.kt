/*
 * Checks TimeCountTextView's countdown under a paused main looper, where pass() moves the fake
 * clock on by whole seconds. One test runs a default countdown and ends it early. It then runs a
 * custom tip without auto-disable, restarts it mid-count and lets it run past sixty seconds.
 */
package cn.net.telridor.martin.widget

import android.graphics.Color
import android.os.Looper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimeCountTextViewTest {
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun countsDownSecondsAndRestoresOnFinish() {
        val view = TimeCountTextView(RuntimeEnvironment.getApplication(), null).apply { text = "Send" }
        view.normalTextColor = Color.BLACK
        view.countDownTextColor = Color.GRAY
        view.startCountDown()
        pass(1)
        // One second into the count the default tip reads 59s. Two seconds in, the later tip reads
        // 58, so the count starts from 60.
        assertEquals("59s", view.text.toString())
        assertTrue(view.isCounting() && !view.isEnabled && view.currentTextColor == Color.GRAY)
        view.finishCountDown()
        assertEquals("Send", view.text.toString())
        assertTrue(!view.isCounting() && view.isEnabled && view.currentTextColor == Color.BLACK)

        view.countDownTip = "again in %s"
        view.needAutoDisable = false
        view.startCountDown()
        pass(2)
        // The custom tip takes only the number, with no unit. The view stays enabled because
        // needAutoDisable is off.
        assertEquals("again in 58", view.text.toString())
        assertTrue(view.isEnabled)
        // started again while counting: the end still brings back the label
        view.startCountDown()
        pass(60)
        assertEquals("Send", view.text.toString())
        assertFalse(view.isCounting())
    }
}
