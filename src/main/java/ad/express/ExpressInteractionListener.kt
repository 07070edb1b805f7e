package ad.express

import android.view.View
import app.ad.provider.ExpressAdListener
import com.bykv.vk.openvk.TTNtExpressObject

/**
 * A render keeps the ad's view (attachAdView puts it in a container) and reports the load; click,
 * close and show are reported as they come.
 */
class ExpressInteractionListener(private val ad: ExpressAdBase, private val adProviderType: String, private val listener: ExpressAdListener, private val alias: String) : TTNtExpressObject.ExpressNtInteractionListener {
    override fun onClicked(view: View?, type: Int) {
        ad.notifyAdClicked(adProviderType, listener)
    }

    override fun onClosed(view: View?, type: Int) {
        ad.notifyAdClosed(adProviderType, listener)
    }

    override fun onRendered(view: View?, width: Float, height: Float) {
        ad.adView = view
        ad.notifyLoadSucceeded(adProviderType, alias, listener)
    }

    override fun onShown(view: View?, message: String?, code: Int) {
        ad.notifyAdShown(adProviderType, listener)
    }
}
