package stubserver

import android.os.Looper
import cn.net.telridor.martin.model.beans.LoginResponse
import network.client.NetworkModule
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper, the app's clock and the network run until [done]; fails after about 10 s. */
fun waitFor(done: () -> Boolean) {
    repeat(500) {
        if (done()) return
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    fail("timed out")
}

/** Logs [phone] in on the stub server with the SMS code it issued. */
suspend fun serverLogin(phone: String): LoginResponse {
    NetworkModule.commonService.sendSmsCode(phone, "", "")
    return NetworkModule.commonService.loginWithSms(phone, StubServer.smsCode(phone)!!).data!!
}
