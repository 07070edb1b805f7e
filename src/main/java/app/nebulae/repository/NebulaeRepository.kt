/*
 * Talks to the Nebulae ad backend with form-encoded requests: it fetches an app id, fetches ad
 * configs for a position, loads ads, and reports statistics. Each call checks network availability
 * first and returns early without it. Otherwise it builds a body with a req_id and runs the
 * request inside a keyed launch from BaseRepository. The cache ties the calls together: getConfig
 * stores its request id for each Nebula position it returns, and loadAd and reportInfo send that
 * stored id for the same position.
 */
package app.nebulae.repository

import app.ad.provider.AdEventListener
import app.ad.manager.AdProviderManager
import app.nebulae.net.ApiClient
import app.util.BaseRepository
import app.util.LogUtil
import cn.buding.gumpert.common.model.APIResult
import cn.buding.core.config.AdProviderType
import cn.buding.core.manager.NebulaeManager
import cn.buding.core.nebulae.model.bean.NebulaeAd
import cn.buding.gumpert.common.utils.NetUtil
import okhttp3.FormBody
import java.util.UUID

object NebulaeRepository : BaseRepository() {

    /** Request id per ad position, filled when the Nebulae config is loaded. */
    val cache = mutableMapOf<String, String>()

    /**
     * Fetches the Nebulae app id for [mediaId].
     * [result] gets -1 without network, the app id on success or the error message.
     */
    fun getAppId(mediaId: String, result: (Any) -> Unit) {
        if (!NetUtil.isNetworkAvailable(NebulaeManager.getContext())) {
            result(-1)
            LogUtil.log("没有网络")
            return
        }
        val body = FormBody.Builder()
        // This request id is only sent, never cached, so it does not link to later ad or
        // statistics calls.
        val requestId = UUID.randomUUID().toString()
        body.add("req_id", requestId)
        val requestBody = body.build()

        launch("getNebulaeAppId$mediaId") {
            val appId = request {
                parse(
                    ApiClient.api.fetchAppId(
                        "sdk/appid/$mediaId",
                        requestBody
                    )
                )
            }
            // Success and Error are checked separately, so a result of any other kind leaves the
            // callback uncalled.
            if (appId is APIResult.Success) {
                result(appId.data)
            }
            (appId as? APIResult.Error)?.let { result(it.exception.msg) }
        }
    }

    /**
     * Fetches the ad configs for [position] and remembers the request id for every Nebulae position.
     * [result] gets -1 without network, the configs on success or the error message.
     */
    fun getConfig(position: String, result: (Any) -> Unit) {
        // One id serves both as the body's req_id and as the cached value, so later ad loads and
        // reports for these positions carry the id of the config request.
        val requestId = UUID.randomUUID().toString()
        if (!NetUtil.isNetworkAvailable(NebulaeManager.getContext())) {
            result(-1)
            LogUtil.log("没有网络")
            return
        }
        val body = FormBody.Builder()
        body.add("req_id", requestId)
        val requestBody = body.build()

        launch("getNebulaeConfig$position") {
            val configs = request {
                parse(
                    ApiClient.api.fetchConfigs(
                        "sdk/config/${AdProviderManager.getProvider(AdProviderType.Nebula.value)?.appId}/$position",
                        requestBody
                    )
                )
            }
            if (configs is APIResult.Success) {
                // For example, configs for "splash" (Nebula) and "banner" (another sdk) set only
                // cache["splash"], and "banner" keeps any id it already had.
                configs.data.forEach {
                    if (it.sdk == AdProviderType.Nebula.value) {
                        cache[it.position] = requestId
                    }
                }
                // The cache is filled before the callback runs, so a callback that loads an ad
                // right away finds the id.
                result(configs.data)
            }
            (configs as? APIResult.Error)?.let { result(it.exception.msg) }
        }
    }

    fun loadAd(
        position: String,
        providerType: String,
        listener: AdEventListener,
        result: (ArrayList<NebulaeAd>) -> Unit
    ) {
        // Without network the failure goes to the listener, and result is never called.
        if (!NetUtil.isNetworkAvailable(NebulaeManager.getContext())) {
            LogUtil.log("没有网络")
            listener.onError(providerType, "没有网络")
            return
        }
        val body = FormBody.Builder()
        // A position that getConfig never cached sends an empty req_id.
        val reqId = cache[position] ?: ""
        body.add("req_id", reqId)
        val requestBody = body.build()
        launch("getNebulaeAd$position") {
            val ad = request {
                parse(
                    ApiClient.api.fetchApiResponse(
                        "sdk/ad/${AdProviderManager.getProvider(AdProviderType.Nebula.value)?.appId}/$position",
                        requestBody
                    )
                )
            }
            if (ad is APIResult.Success) {
                result(ad.data)
            }
            if (ad is APIResult.Error) {
                // Errors go to the listener tagged with the caller's providerType rather than to
                // result.
                listener.onError(providerType, ad.exception.msg)
            }
        }
    }

    fun reportInfo(position: String, statistics: String) {
        if (!NetUtil.isNetworkAvailable(NebulaeManager.getContext())) {
            LogUtil.log("没有网络")
            return
        }
        val body = FormBody.Builder()
        body.add("statistics", statistics)
        val reqId = cache[position] ?: ""
        body.add("req_id", reqId)
        val requestBody = body.build()
        // The response is parsed but ignored, and no callback or listener is told about success or
        // failure.
        launch("upInfo$position") {
            request {
                parse(
                    ApiClient.api.sendRequest(
                        "sdk/statistics/${AdProviderManager.getProvider(AdProviderType.Nebula.value)?.appId}/$position",
                        requestBody
                    )
                )
            }
        }
    }

}
