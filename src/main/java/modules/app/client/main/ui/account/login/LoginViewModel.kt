package modules.app.client.main.ui.account.login

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.UserManager
import cn.buding.core.nebulae.net.APIResponse
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.umeng.WxLoginResult
import cn.net.telridor.martin.model.beans.LoginResponse
import cn.net.telridor.martin.model.beans.ShanYanToken
import network.client.ErrorHandlingRepository
import network.client.NetworkModule
import wechat.WeChatLogin

/**
 * The login screen's calls. A successful login or bind is stored in [UserManager] before its
 * result is posted.
 */
class LoginViewModel : BaseViewModel() {
    private val repository = ErrorHandlingRepository()
    private val service get() = NetworkModule.commonService

    val loginResult = ResultLiveData<APIResult<LoginResponse>>()
    val sendSmsResult = ResultLiveData<APIResult<Any?>>()
    val wxLoginResult = ResultLiveData<WxLoginResult>()

    /** Ends the loading that a WeChat login started. */
    fun resetLoginState() {
        uiState.value = UiState.LOAD_FINISHED
    }

    fun sendSmsCode(phone: String, captchaId: String = "", captchaCode: String = "") =
        call("sendSmsCode", sendSmsResult) { service.sendSmsCode(phone, captchaId, captchaCode) }

    fun loginWithWechat(activity: Activity) {
        uiState.value = UiState.IS_LOADING
        WeChatLogin.login(activity) { success, message -> wxLoginResult.value = WxLoginResult(success, message) }
    }

    fun bindPhone(phone: String, code: String) = login("bindPhone") { service.bindPhone(phone, code) }

    fun loginWithSms(phone: String, code: String) = login("loginWithSms") { service.loginWithSms(phone, code) }

    fun loginWithOneKey(token: ShanYanToken?) =
        login("loginWithOneKey") { service.loginWithOneKey(token?.token ?: "") }

    private fun login(name: String, api: suspend () -> APIResponse<LoginResponse>) =
        call(name, loginResult, { UserManager.login(it) }, api)

    /** Runs [api] with the loading state on, then posts its result to [result]. */
    private fun <T> call(
        name: String,
        result: MutableLiveData<APIResult<T>>,
        onSuccess: (T) -> Unit = {},
        api: suspend () -> APIResponse<T>
    ) = execute(name) {
        uiState.value = UiState.IS_LOADING
        val answer = repository.request { repository.parse(api()) }
        if (answer is APIResult.Success) onSuccess(answer.data)
        uiState.value = UiState.LOAD_FINISHED
        result.value = answer
    }
}

/**
 * A result goes only to the screens observing when it is set: a screen made anew after a turn does
 * not get the last answer again.
 */
class ResultLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val since = version
        super.observe(owner) { if (version > since) observer.onChanged(it) }
    }
}
