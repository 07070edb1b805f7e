/*
 * Hides the ad control view when close is triggered and, only if the video is still playing,
 * pauses it, tells AdPlayerUtils about the pause and reports ad action 8, while other control
 * events are ignored.
 */
package app.feed.video

import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.net.telridor.martin.widget.ad.AdControlView

import app.base.kit.ad.support.AdActionReporter
import app.base.kit.ad.support.AdPlayerUtils

import xyz.doikki.videoplayer.player.VideoView

class AdCloseListener(
    val adControlView: AdControlView,
    val player: VideoView,
    val ad: SatelLinkAd
) : AdControlView.Listener {
    override fun onClose() {
        adControlView.hide()
        if (player.isPlaying) {
            player.pause()
            AdPlayerUtils.onPlayerPaused(player)
            AdActionReporter.sendAdAction(ad, 8)
        }
    }

    override fun onEvent(code: Int) {

    }
}
