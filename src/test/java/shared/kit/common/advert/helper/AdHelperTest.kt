/*
 * Checks that AdHelper reports an ad click with its touch points to the stub ad server and opens
 * the ad's link in WebActivity.
 */
package shared.kit.common.advert.helper

import android.os.Looper
import android.view.MotionEvent
import app.base.web.WebActivity
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.common.widgets.CoordinateImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.SatelLinkStub
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {
    @Test
    fun clickReportsTheTouchPointsAndOpensTheLink() {
        val app = RuntimeEnvironment.getApplication()
        val ad = SatelLinkAd(ad_id = "click-1", link = StubServer.startOnce() + "/page/landing")
        val view = CoordinateImageView(app, null)
        AdHelper.bind(view, ad)
        // Down at (10,20) and up at (30,40). The view records both points, and the report must
        // send them as "10,20" and "30,40".
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30f, 40f, 0))
        ad.setPoint(view.getDownPoint(), view.getUpPoint())
        AdHelper.reportClick(view)

        var form: Map<String, String>? = null
        // The report arrives asynchronously. Each round idles the looper, keeps the first form
        // found for this ad id, and sleeps 20 ms while none is found: 250 rounds, about five
        // seconds.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            form = form ?: SatelLinkStub.received.lastOrNull { it.second["ad_id"] == "click-1" }?.second
            if (form == null) Thread.sleep(20)
        }
        // The form must hold action 9 and the two points as x,y pairs.
        assertEquals(listOf("9", "10,20", "30,40"), listOf(form!!["action"], form!!["down"], form!!["up"]))
        assertEquals(WebActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
