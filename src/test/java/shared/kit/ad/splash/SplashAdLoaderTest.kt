/*
 * Shows a splash ad through SplashAdLoader in a bare activity, taps it, and checks that the
 * callback hears exactly one close, reported as jumped.
 */
package shared.kit.ad.splash

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qq.e.ads.splash.SplashAD
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.app.main.base.sdk.CommonSdkInit
import shared.app.main.base.ui.splash.SplashAdCallback
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdLoaderTest {
    @Test
    fun clickedSplashClosesOnceAsJumped() {
        StubServer.startOnce()
        // Initialises the ad SDKs before the loader asks them for an ad.
        CommonSdkInit.init()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val closes = mutableListOf<Boolean>()
        SplashAdLoader.show(activity, container, object : SplashAdCallback(activity) {
            override fun execAdClose(isJumped: Boolean) {
                closes += isJumped
            }
        })
        // Runs the posted load so the ad's view is in the container. The tapped view is that
        // view's first child.
        shadowOf(Looper.getMainLooper()).idle()
        (container.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // Running out the whole countdown after the click must not report a second close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.COUNTDOWN_MS))
        assertEquals(listOf(true), closes)
    }
}
