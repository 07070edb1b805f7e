package shared.kit.common.advert.helper

import android.widget.ImageView
import app.base.kit.ad.support.AdActionReporter
import app.base.web.WebLauncher
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd

object AdHelper {
    private const val ACTION_CLICK = 9

    /** Ties [ad] to [imageView] for [reportClick]. */
    fun bind(imageView: ImageView, ad: SatelLinkAd) {
        imageView.tag = ad
    }

    /** Reports a click on the ad bound to [imageView] and opens its link. */
    fun reportClick(imageView: ImageView) {
        val ad = imageView.tag as? SatelLinkAd ?: return
        AdActionReporter.sendAdAction(ad, ACTION_CLICK)
        if (ad.link.isNotEmpty()) WebLauncher.open(imageView.context, ad.link)
    }
}
