package ad.express

import app.ad.provider.FullVideoAdListener
import com.bykv.vk.openvk.TTFullVideoObject

/**
 * Closed, shown, completed and rewarded are reported; a click on the video bar is not.
 */
class FullVideoInteractionListener(private val ad: FullVideoAdBase, private val adProviderType: String, private val listener: FullVideoAdListener) : TTFullVideoObject.FullVideoVsInteractionListener {
    override fun onClosed() {
        ad.notifyAdClosed(adProviderType, listener)
    }

    override fun onShown() {
        ad.notifyAdShown(adProviderType, listener)
    }

    override fun onCompleted() {
        ad.notifyAdCompleted(adProviderType, listener)
    }

    override fun onRewarded() {
        ad.notifyAdRewarded(adProviderType, listener)
    }

    override fun onBarClicked() {
    }
}
