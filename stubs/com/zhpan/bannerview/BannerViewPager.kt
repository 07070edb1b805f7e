// Stand-in for the BannerViewPager library (not served by Maven Central): a small carousel on ViewPager2
// with the members the app calls.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import f.A.a.d_2

class BannerViewPager<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val viewPager = ViewPager2(context)
    private var adapter: d_2<T>? = null
    private var autoPlay = false
    private var canLoop = true
    private val next = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            val page = viewPager.currentItem + 1
            if (count > 1 && (page < count || canLoop)) viewPager.currentItem = page % count
            if (autoPlay) postDelayed(this, INTERVAL_MS)
        }
    }

    /** Turns page-by-page auto play on or off. */
    fun d(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /** Whether auto play goes from the last page back to the first. */
    fun c(canLoop: Boolean) {
        this.canLoop = canLoop
    }

    /** Visibility of the page indicator; this stand-in draws no indicator. */
    fun h(visibility: Int) {}

    fun a(adapter: d_2<T>) {
        this.adapter = adapter
    }

    /** Builds the carousel with its adapter. */
    fun a() {
        if (viewPager.parent == null) addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.adapter = adapter
    }

    /** Replaces the pages and restarts auto play. */
    fun c(data: List<T>) {
        adapter?.run {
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
