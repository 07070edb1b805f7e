/*
 * Feeds a banner where each page is the item_newcomer layout showing one item's image.
 * onCreateHolder inflates the page and sizes it to fill the banner, and BannerHolder caches its
 * ImageView. onBindView then loads that item's icon_url into the cached view, so the banner
 * library can reuse holders while each bind redraws the image.
 */
package app.feed.video

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.net.telridor.martin.R
import cn.net.telridor.martin.model.beans.CommonBannerOrService

import com.youth.banner.adapter.BannerAdapter

import app.base.kit.common.ui.ext.image.ImageLoader

class ServiceBannerAdapter(
    val context: Context,
    mDatas: List<CommonBannerOrService>
) : BannerAdapter<CommonBannerOrService, ServiceBannerAdapter.BannerHolder>(mDatas) {
    override fun onBindView(
        holder: BannerHolder,
        data: CommonBannerOrService,
        position: Int,
        size: Int
    ) {
        // The image is loaded on every bind, so a reused holder is redrawn for its new item.
        ImageLoader.load(holder.imageView, data.icon_url)
    }

    inner class BannerHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            imageView = view.findViewById(R.id.iamge)
        }
    }

    /**
     * A new holder is created with a page that is not attached to any parent.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val itemView: View = View.inflate(context, R.layout.item_newcomer, null)
        // Inflating with a null parent drops the layout's own root params, so the item is set to
        // fill the banner in both directions.
        itemView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return BannerHolder(itemView)
    }
}
