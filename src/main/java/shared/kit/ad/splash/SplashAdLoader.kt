package shared.kit.ad.splash

import android.app.Activity
import android.view.ViewGroup
import app.ad.manager.AdProviderManager
import app.ad.provider.ProviderCallbacks
import cn.buding.core.config.AdProviderType
import shared.app.main.base.ui.splash.SplashAdCallback

object SplashAdLoader {
    private const val ALIAS = "splash"
    private const val UNIT_ID = "8001000101"

    /**
     * Loads the GDT splash and shows it in [container] once loaded; [callback] ends the splash when
     * the ad closes, fails, has expired or no provider is registered.
     */
    fun show(activity: Activity, container: ViewGroup, callback: SplashAdCallback) {
        val type = AdProviderType.GDT.value
        val ad = AdProviderManager.create(type) ?: return callback.close()
        ad.loadSplashAd(activity, type, ALIAS, UNIT_ID, null, object : ProviderCallbacks by callback {
            override fun onLoaded(providerType: String) {
                if (!ad.showSplashAd(container)) callback.close()
            }
        })
    }
}
