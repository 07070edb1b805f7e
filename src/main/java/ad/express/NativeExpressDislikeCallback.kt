package ad.express

import app.ad.provider.NativeAdListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import com.bykv.vk.openvk.TTVfDislike

/**
 * Only onSelected reports a dismissal with this ad's wrapper. onShown and onCancelled do nothing.
 */
class NativeExpressDislikeCallback(private val ad: NativeExpressAdBase, private val adProviderType: String, private val nebulaeAd: NebulaeNativeAd, private val listener: NativeAdListener) : TTVfDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        ad.notifyAdDismissed(adProviderType, nebulaeAd, listener)
    }

    override fun onShown() {
    }

    override fun onCancelled() {
    }

}
