package app.base.kit.ad.support

import ads.api.AdsClient
import app.util.BaseRepository
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import okhttp3.FormBody

object AdActionReporter : BaseRepository() {
    /**
     * Posts [action] on [ad] to the SatelLink server, with the touch points of a click when the ad
     * has them; the answer is not read.
     */
    fun sendAdAction(ad: SatelLinkAd, action: Int) {
        val body = FormBody.Builder().add("ad_id", ad.ad_id).add("action", action.toString())
        ad.downPoint?.let { body.add("down", "${it.x},${it.y}") }
        ad.upPoint?.let { body.add("up", "${it.x},${it.y}") }
        launch("sendAdAction") { AdsClient.api.postAds("action", body.build()) }
    }
}
