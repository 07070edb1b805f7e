// Stand-in for the GDT ad SDK's (com.qq.e) native express ads, their view and size.
package com.qq.e.ads.nativ

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.noAd
import com.qq.e.comm.util.onMain

/** Width and height in dp, or [FULL_WIDTH] and [AUTO_HEIGHT]. */
class ADSize(val width: Int, val height: Int) {
    companion object {
        const val FULL_WIDTH = -1
        const val AUTO_HEIGHT = -2
    }
}

/**
 * Loads count "广告" views of the given size; an empty id loads nothing.
 */
class NativeExpressAD(
    private val activity: Activity,
    private val size: ADSize,
    private val adId: String,
    private val listener: NativeExpressADListener
) {
    fun setVideoOption(option: VideoOption) {}
    fun setMinVideoDuration(seconds: Int) {}
    fun setMaxVideoDuration(seconds: Int) {}
    fun setDownAPPConfirmPolicy(policy: Int) {}

    fun loadAD(count: Int) = onMain {
        if (adId.isEmpty()) listener.onFailed(noAd()) else listener.onLoaded(MutableList(count) { NativeExpressADView(activity, size, listener) })
    }

    interface NativeExpressADListener {
        fun onLoaded(adList: MutableList<NativeExpressADView>?)
        fun onFailed(adError: AdError)
        fun onRendered(nativeExpressADView: NativeExpressADView?)
        fun onViewLoaded(nativeExpressADView: NativeExpressADView?)
        fun onClicked(nativeExpressADView: NativeExpressADView?)
        fun onRequested(nativeExpressADView: NativeExpressADView?)
        fun onExposed(nativeExpressADView: NativeExpressADView?)
        fun onClosed(nativeExpressADView: NativeExpressADView?)
    }
}

/**
 * Reports its render, its exposure once on screen and clicks; destroy takes it off the screen.
 */
@SuppressLint("ViewConstructor")
class NativeExpressADView(context: Context, size: ADSize, private val listener: NativeExpressAD.NativeExpressADListener) :
    TextView(context) {
    init {
        text = "广告"
        val width = if (size.width > 0) (size.width * resources.displayMetrics.density).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener { listener.onClicked(this) }
    }

    fun render() = onMain { listener.onRendered(this) }

    fun destroy() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener.onExposed(this)
    }
}
