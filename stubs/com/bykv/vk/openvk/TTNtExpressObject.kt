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
            listener?.onShown(this, "", 0)
        }
    }.apply {
        text = "广告"
        setOnClickListener { listener?.onClicked(it, 0) }
    }

    fun setExpressInteractionListener(listener: ExpressNtInteractionListener) {
        this.listener = listener
    }

    fun setDislikeCallback(activity: Activity, callback: TTVfDislike.DislikeInteractionCallback) {}

    fun setDownloadListener(listener: TTAppDownloadListener) {}

    fun render() = onMain { listener?.onRendered(view, width, height) }

    fun destroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    interface ExpressNtInteractionListener {
        fun onClicked(view: View?, type: Int)
        fun onClosed(view: View?, type: Int)
        fun onRendered(view: View?, width: Float, height: Float)
        fun onShown(view: View?, message: String?, code: Int)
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
        listener?.onShown()
        onMain(PLAY_MS) {
            listener?.onCompleted()
            content.removeView(screen)
            listener?.onClosed()
        }
    }

    fun showFullVideoVs(activity: Activity, ritScenes: String, scene: String?) = showFullVideoVs(activity)

    interface FullVideoVsInteractionListener {
        fun onShown()
        fun onRewarded()
        fun onBarClicked()
        fun onCompleted()
        fun onClosed()
    }

    companion object {
        const val PLAY_MS = 5_000L
    }
}

interface TTVfDislike {
    interface DislikeInteractionCallback {
        /** The user dismissed the ad. */
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onShown()
        fun onCancelled()
    }
}

/** Download progress of an advertised app. */
interface TTAppDownloadListener {
    fun onIdle()
    fun onDownloadFinished(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)
    fun onDownloadPaused(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)
    fun onDownloadProgress(totalBytes: Long, fileName: String?, appName: String?)
    fun onDownloadFailed(totalBytes: Long, currentBytes: Long, fileName: String?, appName: String?)
    fun onDownloadStarted(fileName: String?, appName: String?)
}
