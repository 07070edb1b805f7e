/*
 * Drives CsjProvider against the CSJ SDK that initCsj sets up before each test, with a
 * RecordingListener capturing callbacks in order. It covers an express banner in a container, a
 * full-screen video shown twice, and two native express feed ads. It also covers the failure cases
 * of empty code ids, empty lists and foreign ad objects.
 */
package app.ad.impl.csj

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ad.csj.CsjAdManager
import app.ad.provider.RecordingListener
import com.bykv.vk.openvk.TTFullVideoObject
import com.bykv.vk.openvk.TTNtExpressObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CsjProviderTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val listener = RecordingListener()
    private val provider = CsjProvider()
    /**
     * A getter, so each use looks up the shadow of the main looper afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun init() = CsjAdManager.initCsj(RuntimeEnvironment.getApplication(), "csj", "5100101", "Martin")

    @Test
    fun expressAdLoadsIntoContainerAndDestroyReleasesIt() {
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        provider.loadAd(activity, "csj", "banner", "express-1", container, listener)
        looper.idle()
        // Attaching the loaded view to the container is what produces the "exposed" event checked
        // next.
        provider.attachAdView(container)
        assertEquals(listOf("loaded", "exposed"), listener.events)
        assertEquals(1, container.childCount)

        // destroy takes the view out of the container and drops the expressAd reference.
        provider.destroy()
        assertEquals(0, container.childCount)
        assertNull(provider.expressAd)

        // An empty code id makes the SDK fail with code 40004. RecordingListener keeps only the
        // code before the colon.
        provider.loadAd(activity, "csj", "banner", "", container, listener)
        looper.idle()
        assertEquals("error 40004", listener.events.last())
    }

    @Test
    fun fullVideoShowsOnceAndReportsShownCompletedClosed() {
        provider.loadAd(activity, "csj", "full", "video-1", listener)
        looper.idle()
        provider.show(activity)
        // The second show adds no events, so the video plays only once.
        provider.show(activity)
        looper.idleFor(Duration.ofMillis(TTFullVideoObject.PLAY_MS))
        assertEquals(listOf("request", "loaded", "exposed", "completed", "dismissed"), listener.events)
    }

    @Test
    fun nativeExpressReportsEachAdWithItsOwnWrapper() {
        provider.loadAd(activity, "csj", "feed", "native-1", 2, listener)
        looper.idle()
        // Each ad has to be rendered before onAdRendered reports it. The assertion below checks
        // that each report wraps its own ad object, in load order.
        listener.ads.forEach { (it as TTNtExpressObject).render() }
        looper.idle()
        assertEquals(listOf("request", "ads 2"), listener.events)
        assertEquals(listener.ads, listener.rendered.map { it.adObject })
        // checkAdType accepts the SDK's own ad objects, and the plain string below is rejected.
        assertTrue(provider.checkAdType(listener.ads[0]))

        // an empty list fails with -1; an ad of another SDK is rejected
        provider.loadAd(activity, "csj", "feed", "native-1", 0, listener)
        looper.idle()
        assertEquals("error -1", listener.events.last())
        assertFalse(provider.checkAdType("not an ad"))
    }
}
