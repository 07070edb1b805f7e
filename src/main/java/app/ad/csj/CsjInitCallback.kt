/*
 * Receives the SDK init outcome: success does nothing, and failures are only logged with their
 * code and message.
 */
package app.ad.csj

import com.bykv.vk.openvk.TTVfSdk
import app.util.LogUtil

class CsjInitCallback : TTVfSdk.InitCallback {
    // 初始化成功
    override fun onSuccess() {

    }

    // 初始化失败
    override fun onFailed(code: Int, msg: String?) {
        LogUtil.logError("code: $code   msg:$msg")
    }

}
