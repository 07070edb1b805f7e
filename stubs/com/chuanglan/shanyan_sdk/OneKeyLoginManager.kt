// Stand-in for the one-key (operator number) login SDK's manager, which is not served here. No
// operator answers, so the login page never opens and every request ends with a failure code.
package com.chuanglan.shanyan_sdk

import android.os.Handler
import android.os.Looper
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

object OneKeyLoginManager {
    /** Any code but 1000 (success) is a failure. */
    private const val FAILED = 1023

    /** The one instance. */
    fun getInstance() = this

    /** Sets the look of the login page. */
    fun setAuthThemeConfig(config: ShanYanUIConfig) {}

    /**
     * Opens the login page: [onOpen] learns whether it opened, [onLogin] the login's code and
     * result; both answer later on the main thread.
     */
    fun openLoginAuth(finishOnLogin: Boolean, onOpen: (Int, String?) -> Unit, onLogin: (Int, String?) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            onOpen(FAILED, "no operator network")
            onLogin(FAILED, "no operator network")
        }
    }

    /** Closes the login page. */
    fun finishAuthActivity() {}
}
