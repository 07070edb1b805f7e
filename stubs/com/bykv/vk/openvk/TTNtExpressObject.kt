// Stand-in for the CSJ ad SDK's (com.bykv.vk.openvk) express ad, full-screen video and their listeners.
package com.bykv.vk.openvk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView

/**
 * A "广告" view: render reports it with the accepted size, it reports a show once on screen and a
 * click when tapped; destroy takes it off the screen.
 */
class TTNtExpressObject(context: Context, private val width: Float, private val height: Float) {
    private var listener: ExpressNtInteractionListener? = null
    private val view: TextView = object : TextView(context) {
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            listener?.a(this, "", 0)
        }
    }.apply {
        text = "广告"
        setOnClickListener { listener?.a(it, 0) }
    }

    fun setExpressInteractionListener(listener: ExpressNtInteractionListener) {
        this.listener = listener
    }

    fun setDislikeCallback(activity: Activity, callback: TTVfDislike.DislikeInteractionCallback) {}

    fun setDownloadListener(listener: TTAppDownloadListener) {}

    fun render() = onMain { listener?.a(view, width, height) }

    fun destroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** a(view, type) click, b(view, type) close, a(view, width, height) rendered, a(view, message, code) shown. */
    interface ExpressNtInteractionListener {
        fun a(view: View?, type: Int)
        fun b(view: View?, type: Int)
        fun a(view: View?, width: Float, height: Float)
        fun a(view: View?, message: String?, code: Int)
    }
}

/**
 * Shows a "广告" screen over the activity for [PLAY_MS], then reports it completed and closed.
 */
class TTFullVideoObject {
    private var listener: FullVideoVsInteractionListener? = null

    fun setFullScreenVideoAdInteractionListener(listener: FullVideoVsInteractionListener) {
        this.listener = listener
    }

    fun setDownloadListener(listener: TTAppDownloadListener) {}

    fun showFullVideoVs(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val screen = TextView(activity).apply {
            text = "广告"
            setBackgroundColor(Color.BLACK)
        }
        content.addView(screen, MATCH_PARENT, MATCH_PARENT)
        listener?.a()
        onMain(PLAY_MS) {
            listener?.d()
            content.removeView(screen)
            listener?.e()
        }
    }

    fun showFullVideoVs(activity: Activity, ritScenes: String, scene: String?) = showFullVideoVs(activity)

    /** a() shown, b() rewarded, c() bar click, d() completed, e() closed. */
    interface FullVideoVsInteractionListener {
        fun a()
        fun b()
        fun c()
        fun d()
        fun e()
    }

    companion object {
        const val PLAY_MS = 5_000L
    }
}

interface TTVfDislike {
    /** a(position, value, enforce): the user dismissed the ad. */
    interface DislikeInteractionCallback {
        fun a(position: Int, value: String?, enforce: Boolean)
        fun a()
        fun b()
    }
}

/** Download progress of an advertised app. */
interface TTAppDownloadListener {
    fun a()
    fun a(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)
    fun b(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)
    fun a(totalBytes: Long, fileName: String?, appName: String?)
    fun c(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)
    fun a(fileName: String?, appName: String?)
}
