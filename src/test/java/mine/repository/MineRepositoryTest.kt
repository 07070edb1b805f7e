/*
 * Requests the Mine page config from the stub server for a guest and then for a logged-in user,
 * and checks that a refused token logs the user out.
 */
package mine.repository

import app.account.UserManager
import app.util.City
import app.util.CityManager
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.LoginResponse
import cn.net.telridor.martin.model.beans.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubserver.serverLogin

@RunWith(RobolectricTestRunner::class)
class MineRepositoryTest {
    @Before
    fun setUp() {
        StubServer.startOnce()
    }

    @Test
    fun pageConfigIsTheServersForTheCurrentCity() = runBlocking {
        // Sets city 2 as current. The expected limit numbers and first service are what the server
        // answers for it, and a guest gets no user_info.
        CityManager.setCurrentCity(City(2, "上海"))
        val guest = (MineRepository.requestMinePageConfig() as APIResult.Success).data
        assertEquals(listOf("2", "7"), guest.limit_num)
        assertEquals("违章查询", guest.my_services!![0].txt)
        assertNull(guest.user_info)

        // A real SMS login on the stub server. The next request then carries that user and gets
        // their phone back.
        UserManager.login(serverLogin("13700000102"))
        val config = (MineRepository.requestMinePageConfig() as APIResult.Success).data
        assertEquals("13700000102", config.user_info!!.phone)
    }

    @Test
    fun rejectedTokenLogsTheUserOut() = runBlocking {
        // A token the server never issued. The server must answer status 1004, and the repository
        // then logs the user out.
        UserManager.login(LoginResponse("not-issued", 0, UserInfo(1, "guest")))
        val result = MineRepository.requestMinePageConfig() as APIResult.Error
        assertEquals(1004, result.exception.status)
        assertFalse(UserManager.isLogin())
    }
}
