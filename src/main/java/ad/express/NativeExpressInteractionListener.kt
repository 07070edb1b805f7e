package ad.express

import android.view.View
import app.ad.provider.NativeAdListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import com.bykv.vk.openvk.TTNtExpressObject

/**
 * Every event carries the NebulaeNativeAd wrapper made for that one ad: a click, a close, a render
 * and a show.
 */
class NativeExpressInteractionListener(private val ad: NativeExpressAdBase, private val adProviderType: String, private val nebulaeAd: NebulaeNativeAd, private val listener: NativeAdListener) : TTNtExpressObject.ExpressNtInteractionListener {
    override fun onClicked(view: View?, type: Int) {
        ad.notifyAdClicked(adProviderType, nebulaeAd, listener)
    }

    override fun onClosed(view: View?, type: Int) {
        ad.notifyAdClosed(adProviderType, nebulaeAd, listener)
    }

    override fun onRendered(view: View?, width: Float, height: Float) {
        ad.notifyAdRendered(adProviderType, nebulaeAd, listener)
    }

    override fun onShown(view: View?, message: String?, code: Int) {
        ad.notifyAdShown(adProviderType, nebulaeAd, listener)
    }

}
