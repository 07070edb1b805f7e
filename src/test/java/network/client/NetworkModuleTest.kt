/*
 * Checks that requests through NetworkModule carry the access token, city and version headers and
 * the server's session cookie. It also checks that the cookie is kept in shared preferences, where
 * a newly built cookie jar finds it again.
 */
package network.client

import app.account.UserManager
import app.base.BaseApplication
import app.util.City
import app.util.CityManager
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubserver.serverLogin

@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {
    @Test
    fun requestCarriesHeadersAndKeepsCookies() = runBlocking {
        val server = StubServer.startOnce()
        val context = BaseApplication.CONTEXT
        CityManager.setCurrentCity(City(3, "广州"))
        UserManager.login(serverLogin("13700000101"))
        // Two calls: the first is expected to receive the martin_sid cookie and the second to send
        // it back. lastHeaders holds the second call's headers.
        NetworkModule.cityService.getCities()
        NetworkModule.cityService.getCities()
        val headers = StubServer.lastHeaders!!
        assertEquals(UserManager.accessToken(), headers.getFirst("X-Buding-Access-Token"))
        assertEquals("3", headers.getFirst("X-Buding-City-Id"))
        assertEquals("1.0.2", headers.getFirst("X-Buding-Version"))
        assertTrue(headers.getFirst("Cookie").contains("martin_sid="))

        // A new client on a new jar over the same preferences still sends the server's cookie.
        repeat(2) {
            val jar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))
            // A plain OkHttp client on a new PersistentCookieJar has no cookie in memory. It can
            // send martin_sid only by loading it through SharedPrefsCookiePersistor. The loop runs
            // this twice.
            OkHttpClient.Builder().cookieJar(jar).build().newCall(Request.Builder().url("$server/api/cities").build()).execute().close()
        }
        assertTrue(StubServer.lastHeaders!!.getFirst("Cookie").contains("martin_sid="))
    }
}
