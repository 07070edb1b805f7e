/*
 * Builds a feed ad row in code: a vertical layout with the ad's title, a full-width image and its
 * source mark. The image is bound to the ad through AdHelper, and a tap anywhere on the row
 * reports the click through that image.
 */
package cn.buding.gumpert.advertisment.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.kit.common.ui.ext.image.ImageLoader
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import shared.kit.common.advert.helper.AdHelper

object FeedAdViewFactory {
    /** A feed row for [ad]: its title, image and ad mark; a tap reports the click and opens its link. */
    fun create(container: ViewGroup, ad: SatelLinkAd): View {
        val context = container.context
        // 16 dp in pixels, e.g. 16 × 2.0 density = 32 px on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val image = ImageView(context).apply {
            // Keeps the image's aspect ratio when its width fills the row.
            adjustViewBounds = true
            ImageLoader.load(this, ad.getImageUrl())
            AdHelper.bind(this, ad)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = ad.title; textSize = 16f })
            addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context).apply { text = ad.ad_source_mark; textSize = 12f })
            setOnClickListener { AdHelper.reportClick(image) }
        }
    }
}
