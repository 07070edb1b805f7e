/*
 * Starts the shared stub server, loads the feed ads through SatelLinkManager, then checks the
 * parsed ads and the form the stub recorded for the /ads/list request, including the page,
 * latitude, OS type and device id fields.
 */
package cn.buding.gumpert.advertisment

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.SatelLinkStub
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SatelLinkManagerTest {
    @Test
    fun loadAdsPostsTheSignedFormWithDeviceFields() = runBlocking {
        StubServer.startOnce()
        val ads = SatelLinkManager.loadAds(SatelLinkStub.FEED)
        // The stub answers only a form whose X-Satel-Authorization it can verify.
        assertEquals(listOf("feed-1-a", "feed-1-b", "feed-1-c"), ads.map { it.ad_id })
        assertEquals(7, ads[1].ad_style)
        // The newest /ads/list entry is taken because earlier tests in the same JVM may have
        // posted to that path too.
        val form = SatelLinkStub.received.last { it.first == "/ads/list" }.second
        assertEquals(listOf("1", "0.0", "android"), listOf(form["page"], form["latitude"], form["os_type"]))
        assertTrue(form.getValue("oaid").isNotEmpty() && "android_id" in form)
    }
}
