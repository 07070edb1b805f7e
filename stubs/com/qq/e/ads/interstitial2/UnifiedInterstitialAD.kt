// Stand-in for the GDT ad SDK's (com.qq.e) interstitial ad.
package com.qq.e.ads.interstitial2

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.noAd
import com.qq.e.comm.util.onMain

/**
 * Shows a dialog with a "广告" view; an empty id loads nothing.
 */
class UnifiedInterstitialAD(private val activity: Activity, private val adId: String, private val listener: ADListener) {
    private var mediaListener: MediaListener? = null
    private var dialog: Dialog? = null

    fun setVideoOption(option: VideoOption) {}

    fun setMaxVideoDuration(seconds: Int) {}

    fun setMediaListener(listener: MediaListener) {
        mediaListener = listener
    }

    fun loadAD() = onMain { if (adId.isEmpty()) listener.onFailed(noAd()) else listener.onLoaded() }

    fun show() {
        dialog = Dialog(activity).apply {
            setContentView(TextView(activity).apply {
                text = "广告"
                setOnClickListener { listener.onClicked() }
            })
            setOnDismissListener { listener.onClosed() }
            show()
        }
        listener.onShown()
        // Reports the video complete as soon as the dialog shows, though no video plays; the GDT
        // SDK reports it when its video ends.
        mediaListener?.onVideoComplete()
    }

    fun close() {
        dialog?.dismiss()
    }

    fun destroy() {
        dialog = null
    }

    interface ADListener {
        fun onLoaded()
        fun onFailed(error: AdError)
        fun onShown()
        fun onClicked()
        fun onClosed()
    }

    interface MediaListener {
        fun onVideoComplete()
    }
}
