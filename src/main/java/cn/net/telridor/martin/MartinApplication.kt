/*
 * Sets up the main process: the utility library, the notification channel and the global video
 * player config built on the platform media player. Other processes set up nothing.
 */
package cn.net.telridor.martin

import app.base.BaseApplication
import com.blankj.utilcode.util.Utils
import notify.NotificationHelper
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class MartinApplication : BaseApplication() {
    override fun onMainProcessCreate() {
        Utils.init(this)
        NotificationHelper.createChannel(this)
        // The feed's ad videos play on mobile data too.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .setPlayOnMobileNetwork(true)
                .build()
        )
    }

    override fun onOtherProcessCreate() {}
}
