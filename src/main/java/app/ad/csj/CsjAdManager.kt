/*
 * Keeps the CSJ SDK settings as mutable fields of one shared object, and initCsj turns them into a
 * TTVfSdk config. Set any field before calling initCsj, because the builder reads the fields only
 * during that call. Defaults such as debug, customController, sdkInitSuccess and vfManager are
 * evaluated once, when the object is first accessed. initCsj registers the CSJ provider with
 * AdProviderManager first and then initializes the SDK.
 */
package app.ad.csj

import android.content.Context
import cn.buding.core.entity.AdProviderEntity
import com.bykv.vk.openvk.TTCustomController
import com.bykv.vk.openvk.TTVfConfig
import com.bykv.vk.openvk.TTVfSdk
import app.ad.impl.csj.CsjProvider
import app.ad.manager.AdProviderManager
import app.ad.manager.AdSwitches

object CsjAdManager {
    //搜索关键词
    var keywords: String? = null

    /**
     * 标题栏主题
     */
    var titleBarTheme: Int = 0

    /**
     * SDK是否开启多进程
     */
    var supportMultiProcess: Boolean = true

    /**
     * 主题状态
     */
    var themeStatus: Int = 0

    /**
     * 调试模式
     */
    var debug: Boolean = AdSwitches.isDebug()

    /**
     * 自定义数据
     */
    var data: String? = null

    /**
     * 自定义控制器
     */
    var customController: TTCustomController? = CsjCustomController()

    /**
     * 用于记录是否初始化成功
     */
    var sdkInitSuccess: Boolean = TTVfSdk.isInitSuccess()

    /**
     * 是否是付费用户
     */
    var paid: Boolean = false

    var allowShowNotify: Boolean = true

    var initCallback: TTVfSdk.InitCallback? = null

    var showInterval: Int = 5

    /**
     * 广告管理
     */
    val vfManager = TTVfSdk.getVfManager()

    /**
     * Initialization runs synchronously because asyncInit is false. The outcome goes to a new
     * CsjInitCallback instance.
     */
    fun initCsj(
        context: Context,
        adProviderType: String,
        csjAdAppId: String,
        appName: String
    ) {
        // The entity stores CsjProvider's fully qualified class name as a string, together with
        // the provider type and app id.
        AdProviderManager.register(
            AdProviderEntity(adProviderType, csjAdAppId, CsjProvider::class.java.name)
        )
        // keywords, data and customController are passed only when they are non-null; a null value
        // leaves the builder's own setting in place. By default, customController is a
        // CsjCustomController.
        TTVfSdk.init(
            context,
            TTVfConfig.Builder()
                .appId(csjAdAppId)
                .appName(appName)
                .useTextureView(false)
                .needClearTaskReset()
                .themeStatus(themeStatus)
                .titleBarTheme(titleBarTheme)
                .allowShowNotify(allowShowNotify)
                .debug(debug)
                .directDownloadNetworkType()
                .supportMultiProcess(supportMultiProcess)
                .paid(paid)
                .asyncInit(false)
                .apply { keywords?.let { keywords(it) } }
                .apply { data?.let { data(it) } }
                .apply { customController?.let { customController(it) } }
                .build(),
            CsjInitCallback()
        )
    }
}
