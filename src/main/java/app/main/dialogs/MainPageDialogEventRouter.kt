/*
 * Routes a full-video ad provider selection to launching the full-screen video ad from the main
 * page's activity, after the listener's own default handling.
 */
package app.main.dialogs

import app.ad.provider.FullVideoAdListener
import app.ad.video.FullVideoAdLauncher
import cn.net.telridor.martin.ui.main.MainPageDialogDelegate

class MainPageDialogEventRouter(private val delegate: MainPageDialogDelegate) : FullVideoAdListener {
    override fun onProviderSelected(providerType: String) {
        super.onProviderSelected(providerType)
        FullVideoAdLauncher.launch(delegate.activity)
    }
}
