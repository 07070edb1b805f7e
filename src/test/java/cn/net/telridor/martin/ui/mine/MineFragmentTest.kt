/*
 * Hosts MineFragment in a plain FragmentActivity and checks, against the stub server, what the
 * header and service list show for a guest and for a logged-in user, and where taps lead. open()
 * commits the fragment immediately and waits until the service list holds data from the server.
 * The activity and fragment are fields, so JUnit gives each test fresh ones, while the stub server
 * is shared by the whole JVM.
 */
package cn.net.telridor.martin.ui.mine

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.UserManager
import app.base.web.WebActivity
import app.base.web.WebLauncher
import cn.net.telridor.martin.R
import cn.net.telridor.martin.ui.account.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.serverLogin
import stubserver.waitFor

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val server = StubServer.startOnce()
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fragment = MineFragment()

    private fun open() {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A non-empty service list shows that the server's answer has reached the view.
        waitFor { fragment.serviceAdapter.itemCount > 0 }
    }

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /** The URL of the web page the last tap opened. */
    private fun nextPage() = shadowOf(activity).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL)

    @Test
    fun showsConfigAndRoutesTapsWhenLoggedOut() {
        open()
        assertEquals("限号：4/9", text(R.id.tv_time))
        assertEquals("关注爱车，限行早知道", text(R.id.tv_car_type))
        assertEquals(activity.getString(R.string.str_mine_no_login_hint), text(R.id.tv_name))

        val services = fragment.requireView().findViewById<RecyclerView>(R.id.rv_mine_service)
        // All four rows are laid out, so getChildAt(1) is the second service.
        assertEquals(4, services.adapter!!.itemCount)
        assertEquals("年检代办", services.getChildAt(1).findViewById<TextView>(R.id.tv_service_name).text)
        services.getChildAt(1).performClick()
        assertEquals("$server/page/inspection", nextPage())
        fragment.requireView().findViewById<TextView>(R.id.tv_kf).performClick()
        assertEquals("$server/page/kf", nextPage())
        fragment.requireView().findViewById<TextView>(R.id.tv_name).performClick()
        // As a guest, tapping the name opens the login screen rather than a web page.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginAndLogoutRefreshTheHeader() {
        open()
        UserManager.login(runBlocking { serverLogin("13700000091") })
        // The name ends with the last four digits of the phone, so 13700000091 gives 用户0091.
        waitFor { text(R.id.tv_name) == "用户0091" }
        fragment.requireView().findViewById<TextView>(R.id.tv_name).performClick()
        // Once logged in, the same tap opens a web page instead of login.
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        UserManager.logout()
        // Logging out alone, without reopening the fragment, must bring back the guest hint.
        waitFor { text(R.id.tv_name) == activity.getString(R.string.str_mine_no_login_hint) }
    }
}

