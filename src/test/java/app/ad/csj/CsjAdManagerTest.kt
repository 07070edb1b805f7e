/*
 * Checks that initCsj registers CsjProvider under the given type and fills the TTVfSdk config with
 * the app id, the app name and a CsjCustomController. It then checks that a full-screen video
 * launched afterwards appears in the activity's content view and disappears when its play time
 * ends.
 */
package app.ad.csj

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.ad.impl.csj.CsjProvider
import app.ad.manager.AdProviderManager
import app.ad.video.FullVideoAdLauncher
import com.bykv.vk.openvk.TTFullVideoObject
import com.bykv.vk.openvk.TTVfSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CsjAdManagerTest {
    @Test
    fun initRegistersCsjProviderAndStartsSdkSoTheFullVideoLaunches() {
        CsjAdManager.initCsj(RuntimeEnvironment.getApplication(), "csj", "5100101", "Martin")
        assertEquals(CsjProvider::class.java.name, AdProviderManager.getProvider("csj")!!.className)
        val config = TTVfSdk.config!!
        assertEquals("5100101" to "Martin", config.appId to config.appName)
        assertTrue(config.customController is CsjCustomController)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        FullVideoAdLauncher.launch(activity)
        // The launch is posted, so idling the main looper is what adds the ad view.
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertEquals("广告", (content.getChildAt(0) as TextView).text)
        // Advancing the clock by PLAY_MS ends playback, which removes the view and leaves the
        // content empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTFullVideoObject.PLAY_MS))
        assertEquals(0, content.childCount)
    }
}
