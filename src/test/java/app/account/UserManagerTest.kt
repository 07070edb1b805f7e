/*
 * Checks UserManager's session. A login stores the token and the user and posts exactly one
 * UserLoginEvent. A logout clears both and posts one UserLogoutEvent, even when it is called
 * twice.
 */
package app.account

import android.os.Looper
import cn.net.telridor.martin.event.UserLoginEvent
import cn.net.telridor.martin.event.UserLogoutEvent
import cn.net.telridor.martin.model.beans.LoginResponse
import cn.net.telridor.martin.model.beans.UserInfo
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserManagerTest {
    @Test
    fun loginIsKeptAndLogoutForgetsIt() {
        val events = mutableListOf<Any>()
        LiveEventBus.get(UserLoginEvent::class.java).observeForever { events += it }
        LiveEventBus.get(UserLogoutEvent::class.java).observeForever { events += it }

        UserManager.login(LoginResponse("token-1", 3600, UserInfo(7, "小明")))
        // LiveEventBus delivers on the main looper, so the looper must be idled before the
        // recorded events are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserManager.isLogin())
        assertEquals("token-1", UserManager.accessToken())
        assertEquals("小明", UserManager.getUser()!!.nickname)
        assertEquals(UserLoginEvent(UserInfo(7, "小明")), events.single())

        UserManager.logout()
        // The repeated logout checks that logging out while already logged out posts no second
        // event.
        UserManager.logout()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserManager.isLogin())
        // After logout the token reads as an empty string rather than null.
        assertEquals("", UserManager.accessToken())
        assertNull(UserManager.getUser())
        assertTrue(events.last() is UserLogoutEvent)
        assertEquals("a second logout posts nothing", 2, events.size)
    }
}
