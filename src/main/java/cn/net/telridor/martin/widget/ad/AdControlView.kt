package cn.net.telridor.martin.widget.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import app.ads.click.AdCloseListener
import cn.net.telridor.martin.R
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.BaseVideoView

/**
 * The ad's layer over the player: ad tip, skip and close buttons and a mute switch. Progress goes
 * to its listener in whole seconds, each second of a play once and only forwards, ending with
 * position == duration when the video ends; a new play (a replay too) starts over.
 */
class AdControlView(context: Context) : FrameLayout(context), IControlComponent {
    /** The one close callback, set by [setListener]; the close and skip buttons call it. */
    @JvmField
    var closeListener: OnCloseListener? = null
    private var controlWrapper: ControlWrapper? = null
    private var progressListener: ((Int, Int) -> Unit)? = null
    private var volumeListener: ((Boolean) -> Unit)? = null
    private var duration = 0
    private var position = -1
    private val tip: View
    private val skip: View
    private val mute: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ad_control, this)
        tip = findViewById(R.id.ad_tip)
        skip = findViewById(R.id.ad_skip)
        mute = findViewById(R.id.ad_mute)
        skip.setOnClickListener(AdCloseListener(this))
        findViewById<View>(R.id.ad_close).setOnClickListener(AdCloseListener(this))
        mute.setOnClickListener {
            controlWrapper?.let {
                it.isMute = !it.isMute
                mute.setImageResource(
                    if (it.isMute) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off
                )
                volumeListener?.invoke(it.isMute)
            }
        }
    }

    fun setTipState(visibility: Int) {
        tip.visibility = visibility
    }

    fun setSkipState(visibility: Int) {
        skip.visibility = visibility
    }

    fun setListener(listener: Listener) {
        closeListener = listener
    }

    fun setProgressListener(listener: (duration: Int, position: Int) -> Unit) {
        progressListener = listener
    }

    fun setVolumeListener(listener: (isMute: Boolean) -> Unit) {
        volumeListener = listener
    }

    fun hide() {
        visibility = GONE
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    override fun onPlayStateChanged(playState: Int) {
        if (playState == BaseVideoView.STATE_PREPARING) position = -1
        if (playState == BaseVideoView.STATE_PLAYBACK_COMPLETED && duration > 0) {
            setProgress(duration * 1000, duration * 1000)
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun setProgress(duration: Int, position: Int) {
        // a repeat around a pause, or the 0 the player reads once it has ended, is not passed on
        if (position / 1000 <= this.position) return
        this.duration = duration / 1000
        this.position = position / 1000
        progressListener?.invoke(this.duration, this.position)
    }

    override fun onLockStateChanged(isLocked: Boolean) {}

    interface OnCloseListener {
        fun onClose()
    }

    interface Listener : OnCloseListener {
        fun onEvent(code: Int)
    }
}
