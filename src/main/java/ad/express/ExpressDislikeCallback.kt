package ad.express

import android.view.ViewGroup
import app.ad.provider.ExpressAdListener
import com.bykv.vk.openvk.TTVfDislike

/**
 * A dismissal empties the ad's container and reports the ad closed. onShown and onCancelled do nothing.
 */
class ExpressDislikeCallback(private val container: ViewGroup, private val ad: ExpressAdBase, private val adProviderType: String, private val listener: ExpressAdListener) : TTVfDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        container.removeAllViews()
        ad.notifyAdClosed(adProviderType, listener)
    }

    override fun onShown() {
    }

    override fun onCancelled() {
    }
}
