package app.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.base.BaseApplication
import app.base.web.WebLauncher
import app.util.PreferenceHelper
import cn.net.telridor.martin.event.UserInfoChangedEvent
import cn.net.telridor.martin.event.UserLoginEvent
import cn.net.telridor.martin.event.UserLogoutEvent
import cn.net.telridor.martin.model.beans.LoginResponse
import cn.net.telridor.martin.model.beans.UserInfo
import cn.net.telridor.martin.ui.account.login.LoginActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import modules.app.client.main.config.UrlConfig
import modules.common.core.base.utils.JsonUtils

/**
 * The logged-in user and token, kept in preferences so that they survive a restart.
 */
object UserManager {
    private const val LOGIN_KEY = "PREF_LOGIN_INFO"

    private fun saved(): LoginResponse? =
        JsonUtils.fromJson(PreferenceHelper.get(BaseApplication.CONTEXT, LOGIN_KEY, ""), LoginResponse::class.java)

    private fun save(login: LoginResponse?) {
        PreferenceHelper.put(BaseApplication.CONTEXT, LOGIN_KEY, login?.let { JsonUtils.toJson(it) })
    }

    /** True only while a token and its user are stored, so getUser() is then non-null. */
    fun isLogin() = saved()?.let { it.token.isNotEmpty() && it.user_info != null } == true

    fun accessToken() = saved()?.token ?: ""

    fun getUser() = saved()?.user_info

    fun login(response: LoginResponse) {
        save(response)
        LiveEventBus.get(UserLoginEvent::class.java).post(UserLoginEvent(response.user_info))
    }

    /** Forgets the user; nothing is posted when nobody was logged in. */
    fun logout() {
        if (saved() == null) return
        save(null)
        LiveEventBus.get(UserLogoutEvent::class.java).post(UserLogoutEvent())
    }

    /** Replaces the stored user's details, e.g. with the ones a page config brings. */
    fun refreshUser(user: UserInfo) {
        val login = saved() ?: return
        save(login.copy(user_info = user))
        LiveEventBus.get(UserInfoChangedEvent::class.java).post(UserInfoChangedEvent())
    }

    fun startLogin(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The user's profile page, or the login screen for a guest. */
    fun jumpProfile(activity: Activity) {
        if (isLogin()) WebLauncher.open(activity, UrlConfig.profileUrl) else startLogin(activity)
    }
}
