/*
 * Checks MessageActivity's paging against the stub server. The first page fills ten rows and load
 * more appends two. An empty page ends loading, refresh goes back to page one, and a failed load
 * more keeps the page number so the next attempt asks for the same page. Every wait also requires
 * the refresh layout to be back in RefreshState.None, so the next load more or refresh starts from
 * a settled layout.
 */
package cn.net.telridor.martin.ui.account.message

import androidx.recyclerview.widget.RecyclerView
import app.account.UserManager
import app.base.web.WebLauncher
import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.LoginResponse
import cn.net.telridor.martin.model.beans.UserInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.waitFor

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    @Test
    fun pagesUntilEmptyAndOpensTarget() {
        val server = StubServer.startOnce()
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Only a match on both the row count and the idle layout counts as settled, because the
        // count alone can match before the load has finished.
        fun settle(count: Int) = waitFor { list.adapter!!.itemCount == count && layout.state == RefreshState.None }

        settle(10)
        layout.autoLoadMore()
        settle(12)
        // page 3 is empty: nothing more to load, the list stays
        layout.autoLoadMore()
        settle(12)
        // After the empty page, a further load more is refused, which autoLoadMore reports by
        // returning false.
        assertFalse(layout.autoLoadMore())

        // refresh goes back to page 1
        layout.autoRefresh()
        settle(10)

        // After the refresh the list is at its top, so child 2 is the third row, whose target is
        // /page/message3.
        list.getChildAt(2).performClick()
        assertEquals("$server/page/message3", shadowOf(activity).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL))
    }

    @Test
    fun failedLoadMoreAsksForThatPageAgain() {
        StubServer.startOnce()
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        waitFor { list.adapter!!.itemCount == 10 && layout.state == RefreshState.None }
        // a token the server no longer knows: page 2 fails and the user is logged out
        UserManager.login(LoginResponse("stale-token", 3600, UserInfo(7, "小明")))
        layout.autoLoadMore()
        // The page-two request fails with the stale token, and that failure also clears the login.
        waitFor { !UserManager.isLogin() && layout.state == RefreshState.None }
        layout.autoLoadMore()
        // Twelve rows means page two was fetched on the retry, not page three.
        waitFor { list.adapter!!.itemCount == 12 && layout.state == RefreshState.None }
    }

}
