/*
 * Tests MainActivity's tabs and the dialogs its main page shows: the event ad dialog, the
 * clipboard token popup and the keyword search answer. The shared helpers reset the dialog queue
 * and the clipboard reader before a test and close any dialog left up after it, because both are
 * objects that survive between tests in one JVM. start() puts optional text on the clipboard
 * before building the activity, so the text is there when the screen is created. Dialogs are found
 * by fragment tag (token, event or search), and the tests check the order in which the queue lets
 * them appear.
 */
package cn.net.telridor.martin.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.account.UserManager
import app.base.web.WebActivity
import app.base.web.WebLauncher
import cn.net.telridor.martin.R
import cn.net.telridor.martin.ui.account.login.LoginActivity
import cn.net.telridor.martin.ui.home.HomeFragment
import cn.net.telridor.martin.ui.main.dialog.AdDialog
import cn.net.telridor.martin.ui.main.dialog.MainPageDialogQueue
import cn.net.telridor.martin.ui.mine.MineFragment
import cn.net.telridor.martin.utils.ClipBoardUtil
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import stubserver.serverLogin
import stubserver.waitFor
import java.time.Duration


/**
 * The queue and the clipboard reader (its token flag and last text) are objects for the whole test
 * JVM: a test may end with a dialog up or a request out.
 */
internal fun resetDialogQueue() {
    // Clears the token flag left by an earlier test.
    ClipBoardUtil.setHasToken(false)
    // lastText is private, so reflection sets it to null on the object instance.
    ClipBoardUtil::class.java.getDeclaredField("lastText").apply { isAccessible = true }.set(ClipBoardUtil, null)
    // dialogShowing and activeCount are private fields of the queue. Setting them to false and 0
    // lets the next registered dialog show without waiting for a close or an endTask left over
    // from an earlier test.
    listOf("dialogShowing" to false, "activeCount" to 0).forEach { (name, value) ->
        MainPageDialogQueue::class.java.getDeclaredField(name).apply { isAccessible = true }.set(MainPageDialogQueue, value)
    }
}

/**
 * Returns null when no fragment carries that tag, which is how the tests detect that a dialog has
 * closed.
 */
internal fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

/** Closes the main page's dialogs the way the user does, so the one dialog queue is free again. */
internal fun MainActivity.closeDialogs() {
    // Three rounds are used because closing one dialog can let the queue show the next. Each round
    // clicks whatever close buttons exist, then advances two seconds of main looper time so the
    // close and the next show can finish.
    repeat(3) {
        dialog("token")?.view?.findViewById<View>(R.id.iv_close)?.performClick()
        listOf("event", "search").forEach { tag -> dialog(tag)?.view?.findViewById<View>(R.id.close)?.performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun server() {
        StubServer.startOnce()
        resetDialogQueue()
    }

    @After
    fun closeDialogs() {
        // Only tests that started the activity have anything to close.
        if (::activity.isInitialized) activity.closeDialogs()
    }

    private fun start(clip: String? = null): MainActivity {
        if (clip != null) {
            val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("token", clip))
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        return activity
    }

    private fun dialog(tag: String) = activity.dialog(tag)

    @Test
    fun opensOnHomeAndSwitchesToMine() {
        start()
        // The fragments are looked up by the tags HOME and MINE, and switching tabs hides one and
        // shows the other.
        val home = activity.supportFragmentManager.findFragmentByTag("HOME") as HomeFragment
        assertTrue(home.isVisible)
        activity.findViewById<View>(R.id.tab_mine).performClick()
        assertTrue((activity.supportFragmentManager.findFragmentByTag("MINE") as MineFragment).isVisible)
        assertTrue(home.isHidden)
    }

    @Test
    fun eventAdDialogShowsServerAdsAndSlidesOut() {
        start()
        waitFor { dialog("event")?.view != null }
        val banner = dialog("event")!!.requireView().findViewById<BannerViewPager<*>>(R.id.banner_view_pager)
        assertEquals(2, banner.viewPager.adapter!!.itemCount)
        dialog("event")!!.requireView().findViewById<View>(R.id.close).performClick()
        waitFor { dialog("event") == null }
    }

    @Test
    fun guestTokenPopupAsksForLogin() {
        UserManager.logout()
        // As a guest, the token popup's button leads to the login screen.
        start("￥MX8k2Lq￥")
        waitFor { dialog("token")?.view != null }
        val button = dialog("token")!!.requireView().findViewById<TextView>(R.id.tv_button)
        assertEquals("立即查看", button.text.toString())
        button.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue("stays open on the login path", dialog("token")!!.isVisible)
        // Back closes it like its close button: the queue goes on to the event dialog
        dialog("token")!!.dialog!!.onBackPressed()
        waitFor { dialog("token") == null && dialog("event")?.view != null }
    }

    @Test
    fun userTokenPopupOpensTargetAndLetsTheNextDialogShow() {
        // When logged in, this popup shows only the single image and hides the mixed content view.
        UserManager.login(runBlocking { serverLogin("13700000201") })
        start("￥IMG7pQz￥")
        waitFor { dialog("token")?.view != null }
        val image = dialog("token")!!.requireView().findViewById<View>(R.id.iv_single_image)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.GONE, dialog("token")!!.requireView().findViewById<View>(R.id.mix_content).visibility)
        image.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra(WebLauncher.EXTRA_URL)!!.endsWith("/page/token_event"))
        // After the tap the token popup closes, and the queue goes on to show the event dialog.
        waitFor { dialog("token") == null && dialog("event") is AdDialog }
    }

    @Test
    fun keywordSearchAnswerShowsAfterTheEventDialog() {
        // Plain keyword text on the clipboard gets a search answer, which the queue holds back
        // while the event dialog is up.
        start("机油")
        waitFor { dialog("event")?.view != null }
        assertEquals(null, dialog("search"))
        dialog("event")!!.requireView().findViewById<View>(R.id.close).performClick()
        waitFor { dialog("search")?.view != null }
        assertEquals("全合成机油 4L", dialog("search")!!.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        val button = dialog("search")!!.requireView().findViewById<TextView>(R.id.tv_button)
        assertEquals("立即前往", button.text.toString())
        button.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL)!!.endsWith("/page/search_oil"))
        waitFor { dialog("search") == null }
    }

    @Test
    fun turnWithEventUpAndAnswerWaitingShowsBothAnew() {
        start("机油")
        waitFor { dialog("event")?.view != null }
        controller.recreate()
        // recreate() builds a new activity, so the field must point at it, or later lookups would
        // search the destroyed one.
        activity = controller.get()
        // After the turn both dialogs come back: the event dialog with its two ads, then the
        // search answer once the event dialog closes.
        waitFor { dialog("event")?.view != null }
        val banner = dialog("event")!!.requireView().findViewById<BannerViewPager<*>>(R.id.banner_view_pager)
        assertEquals(2, banner.viewPager.adapter!!.itemCount)
        dialog("event")!!.requireView().findViewById<View>(R.id.close).performClick()
        waitFor { dialog("search")?.view != null }
        assertEquals("全合成机油 4L", dialog("search")!!.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
