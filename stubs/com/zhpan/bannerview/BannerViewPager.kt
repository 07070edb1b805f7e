// Stand-in for the BannerViewPager library (not served by Maven Central): a small carousel on ViewPager2
// with the members the app calls.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val viewPager = ViewPager2(context)
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var autoPlay = false
    private var canLoop = true
    private val next = object : Runnable {
        override fun run() {
            val count = bannerAdapter?.itemCount ?: 0
            val page = viewPager.currentItem + 1
            if (count > 1 && (page < count || canLoop)) viewPager.currentItem = page % count
            if (autoPlay) postDelayed(this, INTERVAL_MS)
        }
    }

    /** Turns page-by-page auto play on or off. */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /** Whether auto play goes from the last page back to the first. */
    fun setCanLoop(canLoop: Boolean) {
        this.canLoop = canLoop
    }

    /** Visibility of the page indicator; this stand-in draws no indicator. */
    fun setIndicatorVisibility(visibility: Int) {}

    fun setAdapter(adapter: BaseBannerAdapter<T>) {
        bannerAdapter = adapter
    }

    /** Builds the carousel with its adapter. */
    fun create() {
        if (viewPager.parent == null) addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.adapter = bannerAdapter
    }

    /** Replaces the pages and restarts auto play. */
    fun refreshData(data: List<T>) {
        bannerAdapter?.run {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }
        removeCallbacks(next)
        if (autoPlay) postDelayed(next, INTERVAL_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val INTERVAL_MS = 3000L
    }
}
