/*
 * Turns NativeExpressAD callbacks into the dispatch methods of the owning BaseNativeAdapter,
 * passing along the provider type and the listener given at load time. Loaded lists are forwarded
 * as they are, while per-view events wrap the view in a new NebulaeNativeAd. Only the failure
 * paths also carry the alias. The per-view callbacks require the SDK to supply a non-null view.
 */
package app.ads.adapter

import app.ad.provider.NativeAdListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

/**
 * 代理模式
 * NativeExpressADListener的回调处理，代理到[BaseNativeAdapter]的对应接口
 */

class NativeAdListenerAdapter(

    private val bna: BaseNativeAdapter,

    private val adProviderType: String,

    private val adProviderAlias: String,

    private val listener: NativeAdListener

) : NativeExpressAD.NativeExpressADListener {

    override fun onLoaded(adList: MutableList<NativeExpressADView>?) {
        // A null list and an empty list both count as failure: adList?.isEmpty() yields null for a
        // null list and true for an empty one, and neither equals false. Error code -1 marks this
        // case.
        if (adList?.isEmpty() != false) {
            bna.dispatchNativeFailed(
                adProviderType,
                adProviderAlias,
                listener,
                errorCode = -1,
                errorMessage = "请求成功，但是返回的list为空"
            )
            return
        }

        // Reached only with a list holding at least one view.
        bna.dispatchNativeListLoaded(
            adProviderType,
            adProviderAlias,
            listener,
            adList
        )
    }

    /**
     * The !! throws NullPointerException if the SDK passes null; the same holds in the clicked,
     * exposed, closed and rendered callbacks.
     */
    override fun onViewLoaded(nativeExpressADView: NativeExpressADView?) {
        bna.dispatchNativeLoaded(
            adProviderType,
            NebulaeNativeAd(nativeExpressADView!!, adProviderType),
            listener = listener
        )
    }

    override fun onClicked(nativeExpressADView: NativeExpressADView?) {
        bna.dispatchNativeClicked(
            adProviderType,
            NebulaeNativeAd(nativeExpressADView!!, adProviderType),
            listener = listener
        )
    }

    override fun onRequested(nativeExpressADView: NativeExpressADView?) {
        // Forwards only the provider type and listener, with no NebulaeNativeAd wrapper.
        bna.dispatchNativeRequest(adProviderType, listener)
    }

    override fun onExposed(nativeExpressADView: NativeExpressADView?) {
        bna.dispatchNativeExposed(
            adProviderType,
            NebulaeNativeAd(nativeExpressADView!!, adProviderType),
            listener = listener
        )
    }

    override fun onClosed(nativeExpressADView: NativeExpressADView?) {
        bna.dispatchNativeClosed(
            adProviderType,
            NebulaeNativeAd(nativeExpressADView!!, adProviderType),
            listener = listener
        )
    }

    /**
     * The error is non-null; its code and message are forwarded unchanged.
     */
    override fun onFailed(adError: AdError) {
        // Same dispatch as the empty-list failure in onLoaded, but with the SDK's code instead of
        // -1.
        bna.dispatchNativeFailed(
            adProviderType,
            adProviderAlias,
            listener,
            adError.errorCode,
            adError.errorMsg
        )
    }

    override fun onRendered(nativeExpressADView: NativeExpressADView?) {
        // Reported separately from onViewLoaded, and each call builds a new NebulaeNativeAd around
        // the view.
        bna.dispatchNativeRender(
            adProviderType,
            NebulaeNativeAd(nativeExpressADView!!, adProviderType),
            listener = listener
        )
    }

}
