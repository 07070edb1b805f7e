package ad.express

import app.ad.provider.FullVideoAdListener
import com.bykv.vk.openvk.TTFullVideoObject

/**
 * e reports closed, a reports shown, d reports completed and b reports rewarded. c does nothing.
 */
class FullVideoInteractionListener(private val ad: FullVideoAdBase, private val adProviderType: String, private val listener: FullVideoAdListener) : TTFullVideoObject.FullVideoVsInteractionListener {
    override fun e() {
        ad.notifyAdClosed(adProviderType, listener)
    }

    override fun a() {
        ad.notifyAdShown(adProviderType, listener)
    }

    override fun d() {
        ad.notifyAdCompleted(adProviderType, listener)
    }

    override fun b() {
        ad.notifyAdRewarded(adProviderType, listener)
    }

    override fun c() {
    }
}
