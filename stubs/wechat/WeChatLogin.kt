// Stand-in for WeChat's sign-in (its open SDK, not served here). No WeChat app answers, so every
// login ends with a failure message.
package wechat

import android.app.Activity
import android.os.Handler
import android.os.Looper

object WeChatLogin {
    /** Asks WeChat to sign the user in; [onResult] gets whether it did and the message to show. */
    fun login(activity: Activity, onResult: (Boolean, String) -> Unit) {
        Handler(Looper.getMainLooper()).post { onResult(false, "微信登录失败，请使用短信验证码登录") }
    }
}
