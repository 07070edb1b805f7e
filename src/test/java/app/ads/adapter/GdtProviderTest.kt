/*
 * Drives GdtProvider through each ad kind it serves: interstitial, native express feed ads, reward
 * video and splash. Callbacks are recorded with RecordingListener, and the main looper is advanced
 * by hand so that loads and timers complete. Each test also covers a failure or expiry path.
 */
package app.ads.adapter

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.manager.AdSwitches
import app.ad.provider.RecordingListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.splash.SplashAD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GdtProviderTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = RecordingListener()
    private val provider = GdtProvider()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun interstitialLoadsShowsAndCloses() {
        provider.loadAd(activity, "gdt", "popup", "inter-1", listener)
        looper.idle()
        // Showing the loaded interstitial opens a dialog.
        provider.showAd(activity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Destroying closes the dialog. Because the latest dialog is still the closed one after
        // the second showAd, that call opened no new dialog.
        provider.destroyInterstitialAd()
        looper.idle()
        provider.showAd(activity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("request", "loaded", "exposed", "completed", "dismissed"), listener.events)
    }

    @Test
    fun nativeAdsComeAtTheSetWidthEachWithItsOwnWrapper() {
        // The width is given in dp, so 300 dp at density 2 becomes a layout width of 600 px in the
        // check below.
        AdSwitches.ViewSize.setWidth(300)
        provider.loadNativeAd(activity, "gdt", "feed", "native-1", 2, listener)
        looper.idle()
        val views = listener.ads.map { it as NativeExpressADView }
        views.forEach { it.render() }
        looper.idle()
        assertEquals(listOf("request", "ads 2"), listener.events)
        assertEquals(views, listener.rendered.map { it.adObject })
        assertEquals((300 * activity.resources.displayMetrics.density).toInt(), views[0].layoutParams.width)

        // an empty list fails with -1; an ad of another SDK is rejected
        provider.loadNativeAd(activity, "gdt", "feed", "native-1", 0, listener)
        looper.idle()
        assertEquals("error -1", listener.events.last())
        // isValidNativeAd rejects objects that are not GDT ad views.
        assertFalse(provider.isValidNativeAd("not an ad"))
    }

    @Test
    fun rewardVideoShowsOnlyWhileValid() {
        provider.loadRewardAd(activity, "gdt", "reward-1", "reward", listener)
        // The load has not finished before the looper runs, so showing fails at this point.
        assertFalse(provider.showRewardAd(activity))
        looper.idle()
        assertTrue(provider.showRewardAd(activity))
        // The "load" event comes before "preload", and "reward" comes before "completed" and
        // "close".
        assertEquals(listOf("request", "load", "preload", "show", "exposed", "reward", "completed", "close"), listener.events)
        // Once shown, the reward ad cannot be shown again.
        assertFalse(provider.showRewardAd(activity))

        // loadRewardAdAlt with an empty code id fails with code 5004 and leaves rewardVideoAd
        // null.
        provider.loadRewardAdAlt(activity, "gdt", "", "reward", listener)
        looper.idle()
        assertEquals("error 5004", listener.events.last())
        assertNull(provider.rewardVideoAd)
    }

    @Test
    fun splashShowsUntilSkippedAndNotOnceExpired() {
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        provider.loadSplashAd(activity, "gdt", "splash", "splash-1", null, listener)
        looper.idle()
        assertTrue(provider.showSplashAd(container))
        (container.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertEquals(listOf("request", "loaded", "exposed", "dismissed"), listener.events)
        assertEquals(0, container.childCount)

        provider.loadSplashAd(activity, "gdt", "splash", "splash-1", null, listener)
        looper.idle()
        // Waiting VALID_MS after the load lets the splash expire, so showSplashAd refuses it and
        // returns false.
        looper.idleFor(Duration.ofMillis(SplashAD.VALID_MS))
        assertFalse(provider.showSplashAd(container))
    }
}
