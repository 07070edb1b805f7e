/*
 * Gives the SDK listener classes one set of members to report through: they call the notify,
 * dispatch and request members on the ad that made the request, passing back the provider type,
 * alias and listener that the load was given. The class holds no state, so every forwarding member
 * is a one-line pass-through that returns whatever the listener returns. Several names differ only
 * in wording yet reach the same callback, and Kotlin picks among same-named overloads by the
 * listener's declared type.
 */
package app.ad.core.base

import android.app.Activity
import android.view.ViewGroup
import app.ad.provider.AdEventListener
import app.ad.provider.ExpressAdListener
import app.ad.provider.FullVideoAdListener
import app.ad.provider.NativeAdListener
import app.ad.provider.ProviderCallbacks
import app.ad.provider.ProviderListener
import cn.buding.core.nebulae.model.bean.NebulaeNativeAd

/**
 * The one base of both provider chains (ad.express on CSJ, app.ads.adapter on GDT). The load, show
 * and destroy members do nothing until a provider overrides them; the notify, dispatch and request
 * members forward an SDK event to the listener passed with the load.
 */
abstract class BaseAd {
    /**
     * Express overload: the express interaction listener stores the rendered view on the ad just
     * before it reports onLoaded, so attachAdView is meant to follow that callback.
     */
    open fun loadAd(activity: Activity, adProviderType: String, alias: String, id: String, container: ViewGroup, listener: ExpressAdListener) {}
    open fun attachAdView(container: ViewGroup) {}
    open fun destroy() {}
    /**
     * Full-screen video overload; FullVideoAdLauncher calls show from its listener's onLoaded, so
     * without an override neither the load nor the show happens.
     */
    open fun loadAd(activity: Activity, adProviderType: String, alias: String, id: String, listener: FullVideoAdListener) {}
    open fun clearFullVideoAd() {}
    open fun show(activity: Activity) {}
    /**
     * Native overload; the loaded SDK ads come back as a list through the NativeAdListener form of
     * notifyLoadSucceeded, which hands the list to onAdsLoaded.
     */
    open fun loadAd(activity: Activity, adProviderType: String, alias: String, id: String, adCount: Int, listener: NativeAdListener) {}
    /**
     * Without an override, no object counts as this provider's ad, and isValidNativeAd likewise
     * accepts none.
     */
    open fun checkAdType(ad: Any): Boolean = false
    open fun destroyAd(ad: Any) {}
    open fun showAd(activity: Activity) {}
    open fun destroyInterstitialAd() {}
    open fun loadNativeAd(activity: Activity, adProviderType: String, adProviderAlias: String, adProviderId: String, count: Int, listener: NativeAdListener) {}
    open fun isValidNativeAd(adObj: Any): Boolean = false
    open fun loadRewardAd(activity: Activity, adProviderType: String, adProviderId: String, adProviderAlias: String, listener: ProviderListener) {}
    open fun loadRewardAdAlt(activity: Activity, adProviderType: String, adProviderId: String, adProviderAlias: String, listener: ProviderListener) {}
    /**
     * Returns false, meaning nothing was shown, until a provider overrides it; showSplashAd
     * behaves the same way.
     */
    open fun showRewardAd(activity: Activity): Boolean = false
    open fun loadSplashAd(activity: Activity, adProviderType: String, adProviderAlias: String, adUnitId: String, needAppDownloadNotify: Boolean?, listener: ProviderCallbacks) {}
    open fun showSplashAd(container: ViewGroup): Boolean = false

    /**
     * All six request members reach onStartRequest with the provider type only, and the alias
     * argument is dropped.
     */
    fun notifyLoadStarted(adProviderType: String, alias: String, listener: AdEventListener) = listener.onStartRequest(adProviderType)
    fun requestInterstitialAd(adProviderType: String, adProviderAlias: String, listener: AdEventListener) = listener.onStartRequest(adProviderType)
    fun requestNativeAd(adProviderType: String, adProviderAlias: String, listener: AdEventListener) = listener.onStartRequest(adProviderType)
    fun requestRewardVideoAd(adProviderType: String, adProviderAlias: String, providerListener: AdEventListener) = providerListener.onStartRequest(adProviderType)
    fun requestSplashAd(adProviderType: String, adProviderAlias: String, providerCallbacks: AdEventListener) = providerCallbacks.onStartRequest(adProviderType)
    fun dispatchNativeRequest(adProviderType: String, listener: AdEventListener) = listener.onStartRequest(adProviderType)

    /**
     * The alias is dropped here too, so the listener learns only which provider loaded.
     */
    fun notifyLoadSucceeded(adProviderType: String, alias: String, listener: AdEventListener) = listener.onLoaded(adProviderType)
    /**
     * Same name as the line above; this one is chosen when a NativeAdListener and the ad list are
     * passed, and the list goes through unchanged.
     */
    fun notifyLoadSucceeded(adProviderType: String, alias: String, listener: NativeAdListener, ads: List<Any>) = listener.onAdsLoaded(adProviderType, ads)
    fun dispatchNativeListLoaded(adProviderType: String, adProviderAlias: String, listener: NativeAdListener, adList: List<Any>) = listener.onAdsLoaded(adProviderType, adList)

    /**
     * The three failure members join code and text: code 102 with the message "timeout" reaches
     * onError as "102: timeout".
     */
    fun notifyLoadFailed(adProviderType: String, alias: String, listener: AdEventListener, code: Int, message: String) = listener.onError(adProviderType, "$code: $message")
    fun dispatchNativeFailed(adProviderType: String, adProviderAlias: String, listener: AdEventListener, errorCode: Int, errorMessage: String) = listener.onError(adProviderType, "$errorCode: $errorMessage")
    /**
     * A null code or message is printed as the word null, for example "null: null" when both are
     * missing.
     */
    fun notifyAdFailed(adProviderType: String, adProviderAlias: String, listener: AdEventListener, errorCode: Int?, errorMessage: String?) = listener.onError(adProviderType, "$errorCode: $errorMessage")

    /**
     * Shown and exposed are one event to the listener, and so are completed and complete.
     */
    fun notifyAdShown(adProviderType: String, listener: AdEventListener) = listener.onExposed(adProviderType)
    fun notifyAdExposed(adProviderType: String, listener: AdEventListener) = listener.onExposed(adProviderType)
    fun notifyAdClicked(adProviderType: String, listener: AdEventListener) = listener.onClicked(adProviderType)
    fun notifyAdClosed(adProviderType: String, listener: AdEventListener) = listener.onDismissed(adProviderType)
    fun notifyAdCompleted(adProviderType: String, listener: AdEventListener) = listener.onCompleted(adProviderType)
    fun notifyAdComplete(adProviderType: String, listener: AdEventListener) = listener.onCompleted(adProviderType)
    fun notifyDownloadStarted(adProviderType: String, listener: AdEventListener) = listener.onDownloadStarted(adProviderType)
    fun notifyDownloadProgress(adProviderType: String, listener: AdEventListener) = listener.onDownloadProgress(adProviderType)
    fun notifyDownloadFinished(adProviderType: String, listener: AdEventListener) = listener.onDownloadFinished(adProviderType)

    fun notifyAdRewarded(adProviderType: String, listener: FullVideoAdListener) = listener.onRewarded(adProviderType)
    fun notifyAdSkipped(adProviderType: String, listener: FullVideoAdListener) = listener.onSkipped(adProviderType)

    /**
     * ProviderListener's callbacks are named differently from the members that call them:
     * notifyAdEnd fires onPreload, notifyAdStart fires onShow and notifyAdReady fires onReward.
     */
    fun notifyAdLoaded(adProviderType: String, listener: ProviderListener) = listener.onLoad(adProviderType)
    fun notifyAdEnd(adProviderType: String, listener: ProviderListener) = listener.onPreload(adProviderType)
    fun notifyAdStart(adProviderType: String, adProviderAlias: String, listener: ProviderListener) = listener.onShow(adProviderType)
    fun notifyAdReady(adProviderType: String, listener: ProviderListener) = listener.onReward(adProviderType)
    /**
     * These share their names with the AdEventListener members above; the listener's declared type
     * at the call decides which one runs, and so whether onClick or onClicked fires.
     */
    fun notifyAdClicked(adProviderType: String, listener: ProviderListener) = listener.onClick(adProviderType)
    fun notifyAdClosed(adProviderType: String, listener: ProviderListener) = listener.onClose(adProviderType)

    /**
     * Per-ad events carry the NebulaeNativeAd wrapper, so the listener knows which ad of a batch
     * sent them; both closed and dismissed end in onAdClosed.
     */
    fun notifyAdRendered(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdRendered(adProviderType, ad)
    fun notifyAdShown(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdShown(adProviderType, ad)
    fun notifyAdClicked(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdClicked(adProviderType, ad)
    fun notifyAdClosed(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdClosed(adProviderType, ad)
    fun notifyAdDismissed(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdClosed(adProviderType, ad)
    /**
     * Reports a single wrapped ad through onAdLoaded, unlike the list that onAdsLoaded gets; the
     * other dispatchNative members repeat the notify ones above.
     */
    fun dispatchNativeLoaded(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdLoaded(adProviderType, ad)
    fun dispatchNativeRender(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdRendered(adProviderType, ad)
    fun dispatchNativeExposed(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdShown(adProviderType, ad)
    fun dispatchNativeClicked(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdClicked(adProviderType, ad)
    fun dispatchNativeClosed(adProviderType: String, ad: NebulaeNativeAd, listener: NativeAdListener) = listener.onAdClosed(adProviderType, ad)
}
