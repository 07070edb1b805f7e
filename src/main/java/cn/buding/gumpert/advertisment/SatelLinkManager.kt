package cn.buding.gumpert.advertisment

import ads.api.AdsClient
import app.ad.manager.AdSwitches
import app.util.BaseRepository
import app.util.CityManager
import cn.buding.core.manager.NebulaeManager
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.common.model.APIResult
import okhttp3.FormBody

/**
 * The SatelLink ad server: its environment, the location and city it is sent, and its ads.
 */
object SatelLinkManager : BaseRepository() {

    /** A debuggable build talks to the test server. */
    fun isTestEnvironment(): Boolean = AdSwitches.isDebug()

    fun getLocation(): Pair<Double, Double> = NebulaeManager.getLocation()

    /** The picked city's id; empty when none is picked. */
    fun getCityId(): String = CityManager.currentCity()?.id?.toString() ?: ""

    /** The server's ads for [position] and [page]; empty on any failure. */
    suspend fun loadAds(position: String, page: Int = 1): List<SatelLinkAd> {
        val body = FormBody.Builder().add("position", position).add("page", page.toString()).build()
        val result = request { parse(AdsClient.api.postAds("list", body)) }
        return (result as? APIResult.Success)?.data?.ads ?: emptyList()
    }
}
