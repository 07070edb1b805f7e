package shared.app.main.base.ui.splash

import android.app.Activity
import app.ad.provider.ProviderCallbacks

/**
 * Ends the splash screen: [execAdClose] runs once, on the first close, skip or failure of the
 * splash ad; isJumped tells whether the user clicked the ad.
 */
abstract class SplashAdCallback(val activity: Activity) : ProviderCallbacks {
    private var jumped = false
    private var closed = false

    abstract fun execAdClose(isJumped: Boolean)

    fun close() {
        if (closed) return
        closed = true
        execAdClose(jumped)
    }

    override fun onClicked(providerType: String) {
        jumped = true
    }

    override fun onDismissed(providerType: String) = close()

    override fun onError(providerType: String, message: String?) = close()
}
