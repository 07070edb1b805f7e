// Stand-in for the banner library's page holder (BannerViewPager is not served by Maven Central).
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** Binds [data], page [position] of [pageSize]. */
    abstract fun bindData(data: T, position: Int, pageSize: Int)
}
