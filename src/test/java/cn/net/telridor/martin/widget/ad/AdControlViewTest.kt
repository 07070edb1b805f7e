/*
 * Tests AdControlView's once-per-second progress reports and its close and skip buttons, on a view
 * built on the Robolectric application.
 */
package cn.net.telridor.martin.widget.ad

import android.view.View
import cn.net.telridor.martin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import xyz.doikki.videoplayer.player.BaseVideoView

@RunWith(RobolectricTestRunner::class)
class AdControlViewTest {
    private val view = AdControlView(RuntimeEnvironment.getApplication())

    @Test
    fun eachSecondOfAPlayGoesOutOnceAndAReplayStartsOver() {
        val seen = mutableListOf<Pair<Int, Int>>()
        view.setProgressListener { duration, position -> seen += duration to position }
        // Preparing starts a play. The second preparing below is what lets second 0 be reported
        // again.
        view.onPlayStateChanged(BaseVideoView.STATE_PREPARING)
        view.setProgress(10_000, 0)
        view.setProgress(10_000, 2_503)
        // a pause and resume read the same second again
        view.setProgress(10_000, 2_900)
        view.onPlayStateChanged(BaseVideoView.STATE_PLAYBACK_COMPLETED)
        // once ended the player reads position 0
        view.setProgress(0, 0)
        view.setProgress(10_000, 10_000)
        view.onPlayStateChanged(BaseVideoView.STATE_PREPARING)
        view.setProgress(10_000, 0)
        // Positions are divided to whole seconds. 10000/0 gives 10 to 0, and 2503 gives 10 to 2.
        // 2900 is dropped because it is second 2 again. 0/0 after completion gives no report.
        // 10000 gives 10 to 10, and after the new preparing, 0 gives 10 to 0 once more.
        assertEquals(listOf(10 to 0, 10 to 2, 10 to 10, 10 to 0), seen)
    }

    @Test
    fun closeAndSkipCallTheOneListener() {
        var closed = 0
        view.setListener(object : AdControlView.Listener {
            override fun onClose() {
                closed++
            }

            override fun onEvent(code: Int) {}
        })
        view.findViewById<View>(R.id.ad_close).performClick()
        view.findViewById<View>(R.id.ad_skip).performClick()
        // Both the close and the skip button end in onClose, so the two clicks count two.
        assertEquals(2, closed)
    }
}
