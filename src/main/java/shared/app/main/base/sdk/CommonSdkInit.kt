package shared.app.main.base.sdk

import app.ad.csj.CsjAdManager
import app.ad.manager.AdProviderManager
import app.ads.adapter.GdtProvider
import app.base.BaseApplication
import cn.buding.core.config.AdProviderType
import cn.buding.core.entity.AdProviderEntity
import cn.buding.core.manager.NebulaeManager
import cn.net.telridor.martin.R

/**
 * Starts the ad SDKs (CSJ, GDT) and the Nebulae SDK, once the user has agreed to the privacy terms.
 */
object CommonSdkInit {
    private const val CSJ_APP_ID = "5100101"
    private const val GDT_APP_ID = "1200100101"

    fun init() {
        val app = BaseApplication.CONTEXT
        CsjAdManager.initCsj(app, AdProviderType.CSJ.value, CSJ_APP_ID, app.getString(R.string.app_name))
        AdProviderManager.register(AdProviderEntity(AdProviderType.GDT.value, GDT_APP_ID, GdtProvider::class.java.name))
        NebulaeManager.init(app)
    }
}
