package cn.net.telridor.martin.ui.account.message

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.base.web.WebLauncher
import cn.net.telridor.martin.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    var activity: MessageActivity? = null
    @Test
    fun pagesUntilEmptyAndOpensTarget() {
        val server = StubServer.startOnce()
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator { c, _ -> TmpFooter(c) }
        activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = activity!!.findViewById<RecyclerView>(R.id.recycler_view)
        val layout = activity!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        fun settle(count: Int) = waitFor { list.adapter!!.itemCount == count && layout.state == RefreshState.None }

        settle(10)
        layout.autoLoadMore()
        settle(12)
        // page 3 is empty: no more to load, the list stays
        layout.autoLoadMore()
        waitFor { layout.state == RefreshState.None }
        assertEquals(12, list.adapter!!.itemCount)
        assertFalse(layout.autoLoadMore())

        // refresh goes back to page 1
        layout.autoRefresh()
        settle(10)

        list.getChildAt(2).performClick()
        assertEquals("$server/page/message3", shadowOf(activity!!).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL))
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (it % 20 == 0) println("DBG " + (activity?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.state) + " " + activity?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount)
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        fail("timed out")
    }
}

class TmpFooter(c: android.content.Context) : com.scwang.smart.refresh.layout.simple.SimpleComponent(android.view.View(c), null), com.scwang.smart.refresh.layout.api.RefreshFooter {
    override fun setNoMoreData(noMoreData: Boolean) = true
}
