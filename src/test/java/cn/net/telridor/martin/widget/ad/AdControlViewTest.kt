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
    fun progressGoesOutInSecondsWithTheEndOnce() {
        val seen = mutableListOf<Pair<Int, Int>>()
        view.setProgressListener { duration, position -> seen += duration to position }
        view.setProgress(10_000, 0)
        view.setProgress(10_000, 2_503)
        view.onPlayStateChanged(BaseVideoView.STATE_PLAYBACK_COMPLETED)
        view.setProgress(10_000, 10_000)
        view.onPlayStateChanged(BaseVideoView.STATE_PLAYBACK_COMPLETED)
        assertEquals(listOf(10 to 0, 10 to 2, 10 to 10, 10 to 10), seen)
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
        assertEquals(2, closed)
    }
}
