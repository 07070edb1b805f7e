/*
 * Drives the app's start-up flow under Robolectric against the local stub server: the privacy
 * dialog on a first start, the splash ad, the guide pages and a redirect to a web page. Each test
 * builds an activity, lets the paused main looper run, and reads the activity's shadow to find the
 * screen started next. afterSplashAd waits out the ad's countdown before it reads that screen.
 * agreedAndGuided stores the flags a returning user would have, so on that start no privacy dialog
 * is shown and the splash opens main.
 */
package cn.net.telridor.martin.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.web.WebActivity
import app.base.web.WebLauncher
import app.util.DeviceInfo
import app.util.PreferenceHelper
import cn.net.telridor.martin.R
import cn.net.telridor.martin.ui.guide.GuideActivity
import cn.net.telridor.martin.ui.main.MainActivity
import com.qq.e.ads.splash.SplashAD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shared.app.main.base.PrivacyHelper
import shared.app.main.base.ui.splash.privacy.PrivacyDialog
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Runs before each test. The redirect test also calls startOnce and uses its result as the
        // server's base URL.
        StubServer.startOnce()
    }

    /** Runs [activity]'s splash ad until its countdown closes it; returns the screen opened next. */
    private fun afterSplashAd(activity: Activity): Intent {
        val ad = activity.findViewById<FrameLayout>(R.id.fl_ad)
        // The paused main looper runs posted work only when idled, and this run is what puts the
        // ad's single view into fl_ad before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals(1, ad.childCount)
        // Moves the fake clock on by the ad's countdown so the ad closes itself. The activity must
        // then be finishing and must have started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.COUNTDOWN_MS))
        assertTrue(activity.isFinishing)
        // nextStartedActivity takes the intent off the shadow's queue, so each started screen can
        // be read only once.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Stores what a returning user has: the privacy notice marked as shown, and the guide version
     * equal to the installed version code, so the guide counts as seen.
     */
    private fun agreedAndGuided() {
        PrivacyHelper.markRemindShown(app)
        PreferenceHelper.put(app, GuideActivity.LAST_SHOW_GUIDE_VERSION_KEY, DeviceInfo.getVersionCode(app))
    }

    @Test
    fun firstStartAsksForPrivacyThenShowsAdThenGuide() {
        // setup() runs create, start, resume and visible, so the privacy dialog is already showing
        // when it is looked up.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The cast fails if no dialog was shown or if the latest dialog is of another kind.
        val privacy = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(privacy.isShowing)
        val notice = privacy.findViewById<TextView>(R.id.tv_privacy_content)
        // Clicks each link span in the order getSpans returns them. Each click must start a web
        // page; the part of its URL after /page/ names the page, so the list must read agreement,
        // then privacy.
        val pages = (notice.text as Spanned).getSpans(0, notice.text.length, ClickableSpan::class.java).map {
            it.onClick(notice)
            shadowOf(splash).nextStartedActivity.getStringExtra(WebLauncher.EXTRA_URL)!!.substringAfterLast("/page/")
        }
        assertEquals(listOf("agreement", "privacy"), pages)
        // Agreeing stores the remind flag checked next, and idling lets the work the click posts
        // run.
        privacy.findViewById<View>(R.id.tv_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyHelper.isRemindShown(splash))
        // On a first start the ad hands over to the guide, not to main.
        assertEquals(GuideActivity::class.java.name, afterSplashAd(splash).component!!.className)
    }

    @Test
    fun lastGuidePageStoresVersionAndOpensMain() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager2>(R.id.view_pager)
        // Four guide pages, so index 3 is the last one.
        assertEquals(4, pager.adapter!!.itemCount)
        // false skips the smooth scroll, so one idle is enough to lay the page out.
        pager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the page's view
        // is reached through that view holder.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView as ViewGroup
        page.findViewById<View>(R.id.view_click_span).performClick()
        // Leaving the guide stores the installed version code, the same value agreedAndGuided
        // writes. 0 is the default read when nothing is stored.
        assertEquals(DeviceInfo.getVersionCode(app), PreferenceHelper.get(app, GuideActivity.LAST_SHOW_GUIDE_VERSION_KEY, 0))
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun secondStartGoesStraightToMain() {
        agreedAndGuided()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // getLatestDialog gives null when no dialog was shown, so this start showed no privacy
        // dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, afterSplashAd(splash).component!!.className)
    }

    @Test
    fun redirectUrlOpensThatPage() {
        agreedAndGuided()
        val url = StubServer.startOnce() + "/page/event"
        val intent = Intent(app, SplashActivity::class.java).putExtra(SplashActivity.REDIRECT_URL_KEY, url)
        // The ad still runs first. Then, instead of the usual next screen, a web page opens with
        // exactly the redirect URL.
        val next = afterSplashAd(Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        assertEquals(url, next.getStringExtra(WebLauncher.EXTRA_URL))
    }
}
