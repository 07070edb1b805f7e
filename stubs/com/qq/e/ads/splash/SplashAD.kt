// Stand-in for the GDT ad SDK's (com.qq.e) splash ad.
package com.qq.e.ads.splash

import android.app.Activity
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.noAd
import com.qq.e.comm.util.onMain

/**
 * Fetches an ad valid for [VALID_MS] (on the elapsedRealtime clock); shown, it is a "广告" view with
 * a "跳过" control, dismissed when skipped, clicked, or after [COUNTDOWN_MS].
 */
class SplashAD(private val activity: Activity, private val adId: String, private val listener: ADListener, fetchTimeoutMs: Int) {
    private var dismissed = false

    fun fetchAdOnly() = onMain {
        if (adId.isEmpty()) listener.onFailed(noAd()) else listener.onLoaded(SystemClock.elapsedRealtime() + VALID_MS)
    }

    fun showAd(container: ViewGroup) {
        val ad = TextView(activity).apply {
            text = "广告"
            setOnClickListener {
                listener.onClicked()
                dismiss()
            }
        }
        val skip = TextView(activity).apply {
            text = "跳过"
            setOnClickListener { dismiss() }
        }
        container.addView(FrameLayout(activity).apply {
            addView(ad, MATCH_PARENT, MATCH_PARENT)
            addView(skip, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        })
        listener.onShown()
        onMain(COUNTDOWN_MS) { dismiss() }
    }

    private fun dismiss() {
        if (dismissed) return
        dismissed = true
        listener.onDismissed()
    }

    interface ADListener {
        /** [expireAt]: the elapsedRealtime after which the ad may no longer be shown. */
        fun onLoaded(expireAt: Long)
        fun onFailed(error: AdError)
        fun onShown()
        fun onClicked()
        fun onDismissed()
    }

    companion object {
        const val VALID_MS = 30 * 60_000L
        const val COUNTDOWN_MS = 5_000L
    }
}
