/*
 * Logs the paused ad video's position in milliseconds and leaves playback untouched.
 */
package app.base.kit.ad.support

import app.util.LogUtil
import xyz.doikki.videoplayer.player.VideoView

object AdPlayerUtils {
    fun onPlayerPaused(player: VideoView) {
        LogUtil.log("ad video paused at ${player.currentPosition} ms")
    }
}
