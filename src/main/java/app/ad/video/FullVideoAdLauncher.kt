package app.ad.video

import android.app.Activity
import app.ad.manager.AdProviderManager
import app.ad.provider.FullVideoAdListener
import cn.buding.core.config.AdProviderType

object FullVideoAdLauncher {
    private const val ALIAS = "main_page_full_video"
    private const val CODE_ID = "951000101"

    /** Loads a full-screen video from the CSJ provider and shows it once loaded; nothing without the provider. */
    fun launch(activity: Activity) {
        val type = AdProviderType.CSJ.value
        val ad = AdProviderManager.create(type) ?: return
        ad.loadAd(activity, type, ALIAS, CODE_ID, object : FullVideoAdListener {
            override fun onLoaded(providerType: String) = ad.show(activity)
        })
    }
}
