package app.feed.video

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class PlayStateSyncListener(
    val controller: StandardVideoController,
    val player: VideoView
) : BaseVideoView.SimpleOnStateChangeListener() {

    override fun onPlayStateChanged(playState: Int) {
        // The superclass runs first for every state; only a completed playback then copies anything
        // onto the controller.
        super.onPlayStateChanged(playState)
        // hand the player's current states back to the controller
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            controller.setPlayState(player.currentPlayState)
            controller.setPlayerState(player.currentPlayerState)
        }
    }
}
