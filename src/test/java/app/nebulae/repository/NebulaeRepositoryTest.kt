/*
 * Runs NebulaeRepository against a local stub server after NebulaeManager.init. It checks that the
 * app id from getAppId is the one the Nebula provider gets registered with, and that a config's
 * req_id travels with the following ad request and report. It also checks that an unknown position
 * returns the server's message, and that no request is made without a network.
 */
package app.nebulae.repository

import android.net.ConnectivityManager
import android.os.Looper
import app.ad.manager.AdProviderManager
import app.ad.provider.AdEventListener
import cn.buding.core.config.AdProviderType
import cn.buding.core.manager.NebulaeManager
import cn.buding.core.nebulae.model.bean.ConfigsGroup
import cn.buding.core.nebulae.model.bean.NebulaeAd
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.NebulaeStub
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NebulaeRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val nebula = AdProviderType.Nebula.value

    /**
     * Polls up to 250 times at 20 ms intervals, about five seconds in all, idling the main looper
     * each time so posted callbacks can run. It returns the first non-null value and fails
     * otherwise.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    /**
     * Adapts a lambda to AdEventListener's onError, and a null message reaches the lambda as
     * "null".
     */
    private fun onError(block: (String) -> Unit) = object : AdEventListener {
        override fun onError(providerType: String, message: String?) = block(message.toString())
    }

    @Before
    fun setUp() {
        StubServer.startOnce()
        NebulaeManager.init(app)
    }

    @Test
    fun initRegistersTheAppIdThatGetAppIdAnswers() {
        var answer: Any? = null
        NebulaeRepository.getAppId("media-2") { answer = it }
        assertEquals(NebulaeStub.APP_ID, await { answer })
        // The provider registration is polled as well rather than read at once.
        assertEquals(NebulaeStub.APP_ID, await { AdProviderManager.getProvider(nebula)?.appId })
    }

    @Test
    fun configRequestIdIsSentWithTheAdAndTheReport() {
        // Waits until init has registered the Nebula provider before asking for configs.
        await { AdProviderManager.getProvider(nebula) }
        var configs: Any? = null
        NebulaeRepository.getConfig("feed") { configs = it }
        // The config group for "feed" lists the Nebula entry first and the csj entry second.
        assertEquals(listOf(nebula, "csj"), (await { configs } as ConfigsGroup).map { it.sdk })
        // The stub answers only a gzip JSON body whose X-Sdk-Authorization it can verify.
        val sent = NebulaeStub.received.last { it.first.startsWith("/sdk/config/") }.second
        // The repository keeps the req_id it sent, per position.
        assertEquals(sent["req_id"], NebulaeRepository.cache["feed"])
        assertEquals("android", sent["os_type"])

        var ads: ArrayList<NebulaeAd>? = null
        NebulaeRepository.loadAd("feed", nebula, onError { throw AssertionError(it) }) { ads = it }
        assertEquals("feed-1", await { ads }.single().ad_id)
        // The ad request must carry the config's req_id.
        assertEquals(sent["req_id"], NebulaeStub.received.last { it.first.startsWith("/sdk/ad/") }.second["req_id"])

        NebulaeRepository.reportInfo("feed", "shown")
        val report = await { NebulaeStub.received.lastOrNull { it.first.startsWith("/sdk/statistics/") }?.second }
        // The statistics report carries both the given text and the same req_id.
        assertEquals(listOf("shown", sent["req_id"]), listOf(report["statistics"], report["req_id"]))
    }

    @Test
    fun unknownPositionAnswersTheServerMessage() {
        await { AdProviderManager.getProvider(nebula) }
        var answer: Any? = null
        NebulaeRepository.getConfig("nowhere") { answer = it }
        assertEquals("unknown app or position", await { answer })
        var error: String? = null
        // The same message reaches loadAd's error listener, and its success callback must not run.
        NebulaeRepository.loadAd("nowhere", nebula, onError { error = it }) { throw AssertionError() }
        assertEquals("unknown app or position", await { error })
    }

    @Test
    fun withoutNetworkNothingIsAsked() {
        // A null active network makes the repository treat the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val answers = mutableListOf<Any>()
        NebulaeRepository.getAppId("media-3") { answers += it }
        NebulaeRepository.getConfig("feed") { answers += it }
        NebulaeRepository.loadAd("feed", nebula, onError { answers += it }) { answers.add(it) }
        // getAppId and getConfig answer -1, and loadAd reports its no-network text through
        // onError.
        assertEquals(listOf<Any>(-1, -1, "没有网络"), answers)
    }
}
