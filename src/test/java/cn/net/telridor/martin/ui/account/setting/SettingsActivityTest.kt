/*
 * Exercises SettingsActivity against the stub server: choosing a city from a dialog, logging out
 * and removing the account. statusWith makes a raw OkHttp call carrying a given access token and
 * reads the status out of the JSON, so a test can check on the server side that a token no longer
 * works after the screen's action. confirm taps a row, presses the positive button of the newest
 * AlertDialog and drains the main looper so that the confirmed action runs.
 */
package cn.net.telridor.martin.ui.account.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.UserManager
import app.util.CityManager
import cn.net.telridor.martin.R
import cn.net.telridor.martin.event.UserLogoutEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import network.client.HeaderNames
import network.client.NetworkModule
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer
import stubserver.serverLogin
import stubserver.waitFor

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val server = StubServer.startOnce()

    /** The status the server answers a request made with [token]. */
    private fun statusWith(token: String) = OkHttpClient().newCall(
        Request.Builder().url("$server/api/mine/config?city_id=1").header(HeaderNames.accessTokenHeader, token).build()
    ).execute().body!!.string().substringAfter("\"status\":").substringBefore(',').toInt()

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun confirm(activity: SettingsActivity, row: Int) {
        activity.findViewById<View>(row).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedCityIsShownAndSent() {
        val activity = open()
        // The newest dialog from before the click is kept so the wait can tell when the city
        // picker has replaced it.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        activity.findViewById<View>(R.id.city_container).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() !== before }
        // Item 1 is the second entry in the picker, which the asserts below expect to be 上海 with
        // id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(1)
        waitFor { activity.findViewById<TextView>(R.id.tv_current_city).text == "上海" }
        assertEquals(2, CityManager.currentCity()!!.id)
        // getCities only serves to produce one fresh request, so that lastHeaders shows which city
        // id is now sent.
        runBlocking { NetworkModule.cityService.getCities() }
        assertEquals("2", StubServer.lastHeaders!!.getFirst(HeaderNames.cityIdHeader))
    }

    @Test
    fun logoutConfirmsEndsSessionAndCloses() {
        val login = runBlocking { serverLogin("13700000092") }
        UserManager.login(login)
        var events = 0
        LiveEventBus.get(UserLogoutEvent::class.java).observeForever { events++ }
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_logout).visibility)
        confirm(activity, R.id.tv_logout)
        assertTrue(activity.isFinishing)
        waitFor { !UserManager.isLogin() && events == 1 }
        // A 1004 answer for the old token shows that the session ended on the server, not only in
        // UserManager.
        assertEquals(1004, statusWith(login.token))
    }

    @Test
    fun unregisterRemovesAccountOnServer() {
        // Two logins for the same phone give two sessions. Only the second goes into UserManager,
        // and the first is kept to check the other session afterwards.
        val otherDevice = runBlocking { serverLogin("13700000093") }
        UserManager.login(runBlocking { serverLogin("13700000093") })
        confirm(open(), R.id.user_unregister_container)
        waitFor { !UserManager.isLogin() }
        // every session of the removed account has ended
        assertEquals(1004, statusWith(otherDevice.token))
    }

}
