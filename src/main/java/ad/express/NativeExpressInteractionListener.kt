package ad.express

import android.view.View
import app.ad.provider.NativeAdListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import com.bykv.vk.openvk.TTNtExpressObject

/**
 * Every event carries the NebulaeNativeAd wrapper made for that one ad. a(view, type) reports a
 * click, b a close, a(view, width, height) a render, and a(view, message, code) a show.
 */
class NativeExpressInteractionListener(private val ad: NativeExpressAdBase, private val adProviderType: String, private val nebulaeAd: NebulaeNativeAd, private val listener: NativeAdListener) : TTNtExpressObject.ExpressNtInteractionListener {
    override fun a(view: View?, type: Int) {
        ad.notifyAdClicked(adProviderType, nebulaeAd, listener)
    }

    override fun b(view: View?, type: Int) {
        ad.notifyAdClosed(adProviderType, nebulaeAd, listener)
    }

    override fun a(view: View?, width: Float, height: Float) {
        ad.notifyAdRendered(adProviderType, nebulaeAd, listener)
    }

    override fun a(view: View?, message: String?, code: Int) {
        ad.notifyAdShown(adProviderType, nebulaeAd, listener)
    }

}
