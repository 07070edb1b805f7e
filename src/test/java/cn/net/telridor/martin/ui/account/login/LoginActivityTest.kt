/*
 * Drives LoginActivity under Robolectric against the stub server. Helpers fill the phone, code and
 * agreement views, click the buttons, then idle the main looper so posted work runs before any
 * assertion. Codes are never guessed: a test first triggers sending, waits for the success toast,
 * and then asks the stub for the code it issued. Each test uses its own phone number, so state the
 * stub keeps for one number does not change another test's answer. Network replies arrive off the
 * main thread, which is why waitFor wraps every check that depends on them.
 */
package cn.net.telridor.martin.ui.account.login

import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.account.UserManager
import cn.net.telridor.martin.event.UserLoginEvent
import cn.net.telridor.martin.model.beans.LoginResponse
import cn.net.telridor.martin.model.beans.UserInfo
import cn.net.telridor.martin.ui.account.message.MessageActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.login_activity.*
import kotlinx.coroutines.runBlocking
import modules.app.client.main.ui.account.login.LoginViewModel
import network.client.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import stubserver.waitFor

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Every test needs the stub up before the activity builds its first request.
     */
    init {
        StubServer.startOnce()
    }

    /**
     * setup() takes the activity through create, start and resume, and idling afterwards lets work
     * posted during those callbacks finish before the test looks at the views.
     */
    private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)) =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get().also { idle() }

    /**
     * ViewModelProvider keyed on the activity returns the model already stored for it, so its
     * LiveData shows what the screen itself requested.
     */
    private fun LoginActivity.viewModel() = ViewModelProvider(this)[LoginViewModel::class.java]

    private fun LoginActivity.sendCode(phone: String) {
        sms_phone.setText(phone)
        btn_sms_captcha.performClick()
        idle()
    }

    /** The code the server sent once the screen has reported the sending. */
    private fun LoginActivity.codeFor(phone: String): String {
        sendCode(phone)
        waitFor { toast() == "短信验证码发送成功" }
        // The !! makes the test fail at once if the stub issued no code for this phone.
        return StubServer.smsCode(phone)!!
    }

    private fun LoginActivity.login(phone: String, code: String, agree: Boolean = true) {
        sms_phone.setText(phone)
        edit_msg_verification_code.setText(code)
        tv_agreement.isChecked = agree
        sms_login.performClick()
        idle()
    }

    /**
     * Robolectric keeps the latest toast's text, and it is null when no toast was shown in this
     * test.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun malformedPhoneSendsNothing() {
        val activity = open()
        // This number has ten digits, against eleven in the other tests, and the screen rejects it
        // locally, so neither the view model nor the stub sees a request.
        activity.sendCode("1350010001")
        assertEquals("手机号码有误，请检查后重试", toast())
        assertFalse(activity.btn_sms_captcha.isCounting())
        assertNull(activity.viewModel().sendSmsResult.value)
        assertNull(StubServer.smsCode("1350010001"))
    }

    @Test
    fun validPhoneStartsCountdownAndGetsCode() {
        val activity = open()
        activity.sendCode("13500100002")
        // The countdown starts on the click, before the reply arrives, and is still running after
        // the code has come back.
        assertTrue(activity.btn_sms_captcha.isCounting())
        waitFor { toast() == "短信验证码发送成功" }
        assertTrue(StubServer.smsCode("13500100002")!!.matches(Regex("\\d{6}")))
        assertTrue(activity.btn_sms_captcha.isCounting())
    }

    @Test
    fun captchaRequiredShowsRowAndLaterRequestsCarryIt() {
        val phone = "13500100003"
        // Two sends straight through the service, outside the screen, are what make the screen's
        // own send get a captcha-required answer.
        runBlocking { repeat(2) { NetworkModule.commonService.sendSmsCode(phone, "", "") } }
        val earlier = StubServer.smsCode(phone)
        val activity = open()
        activity.sendCode(phone)
        waitFor { activity.container_img_cerification_code.visibility == View.VISIBLE }
        assertFalse(activity.btn_sms_captcha.isCounting())
        // captchaId is private, so reflection reads the id the screen fetched, and the stub maps
        // that id to its answer text.
        val id = LoginActivity::class.java.getDeclaredField("captchaId").apply { isAccessible = true }.get(activity) as String
        waitFor { StubServer.captchaCode(id) != null }
        activity.edit_img_verification_code.setText(StubServer.captchaCode(id))
        activity.sendCode(phone)
        waitFor { toast() == "短信验证码发送成功" }
        // A code different from the earlier one shows that the send carrying the captcha reached
        // the stub and was accepted.
        assertNotEquals(earlier, StubServer.smsCode(phone))
    }

    @Test
    fun turnAfterAnSmsErrorGivesTheNewScreenNoOldAnswer() {
        val phone = "13500100007"
        runBlocking { repeat(2) { NetworkModule.commonService.sendSmsCode(phone, "", "") } }
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        controller.get().sendCode(phone)
        waitFor { controller.get().container_img_cerification_code.visibility == View.VISIBLE }
        // The configuration change happens while the captcha row is showing, and the recreated
        // screen must not finish itself.
        controller.recreate()
        idle()
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun loggedInUserLeavesWithoutTheOneKeyPage() {
        val app = RuntimeEnvironment.getApplication()
        // A ready SIM is set so that the one-key path would be available; even so, a logged-in
        // user must simply finish, with no toast.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimState(TelephonyManager.SIM_STATE_READY)
        UserManager.login(LoginResponse("token-1", 3600, UserInfo(7, "小明")))
        val activity = open()
        assertTrue(activity.isFinishing)
        assertNull(toast())
    }

    @Test
    fun rightCodeLogsInFinishesAndOpensTarget() {
        val phone = "13500100004"
        val events = mutableListOf<UserLoginEvent>()
        // observeForever collects every UserLoginEvent posted during the test, and the last one
        // must carry the stored user.
        LiveEventBus.get(UserLoginEvent::class.java).observeForever { events += it }
        val activity = open(
            Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
                .putExtra(LoginActivity.EXTRA_SHOULD_DO_JUMP_AFTER_LOGIN_KEY, true)
                .putExtra(LoginActivity.EXTRA_TARGET_CLASS_KEY, MessageActivity::class.java)
        )
        activity.login(phone, activity.codeFor(phone))
        waitFor { activity.isFinishing }
        assertEquals("登录成功", toast())
        assertEquals(phone, UserManager.getUser()!!.phone)
        assertEquals(UserManager.getUser(), events.last().user)
        assertEquals(MessageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongCodeShowsServerAnswer() {
        val phone = "13500100005"
        val activity = open()
        // Adds one to the real code modulo a million and pads the result to six digits, so the
        // guess is always wrong but well formed; for example, 999999 becomes 000000.
        activity.login(phone, "%06d".format((activity.codeFor(phone).toInt() + 1) % 1_000_000))
        waitFor { toast() == "短信验证码错误，请检查后重试" }
        assertFalse(activity.isFinishing)
        assertFalse(UserManager.isLogin())
    }

    @Test
    fun bindAnswerSwitchesToBindingWhichLogsIn() {
        val phone = "13800000017"
        val activity = open()
        activity.login(phone, activity.codeFor(phone))
        // This number gets a bind answer. The screen switches to bind mode, relabels the button to
        // 绑定 and clears the agreement tick.
        waitFor { activity.phone_bind_title.visibility == View.VISIBLE }
        assertEquals("绑定", activity.sms_login.text.toString())
        assertFalse(activity.tv_agreement.isChecked)
        // The bind step reuses the same code, and login() ticks the agreement again.
        activity.login(phone, StubServer.smsCode(phone)!!)
        waitFor { activity.isFinishing }
        assertTrue(UserManager.isLogin())
    }

    @Test
    fun agreementUntickedSendsNothing() {
        val activity = open()
        activity.login("13500100006", "123456", agree = false)
        assertEquals("您需要阅读《用户服务协议》和《隐私政策》后勾选同意", toast())
        // With the agreement unticked the screen only shows a toast, and neither loginResult nor
        // uiState ever gets a value.
        assertNull(activity.viewModel().loginResult.value)
        assertNull(activity.viewModel().uiState.value)
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, including posted UI updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
