/*
 * Relays rewarded video SDK callbacks for one loadRewardAd call to the owning
 * BaseRewardVideoAdapter's notify methods. It also manages the adapter's shared rewardVideoAd
 * field. When playback starts it attaches a download confirmation listener, and after close or
 * failure it clears the field so showRewardAd stops returning true. It matches
 * RewardVideoListenerStrict except that onFailed accepts a null AdError.
 */
package app.ads.adapter

import app.ad.provider.ProviderListener
import app.ads.adapter.AdConfig.RewardVideoConfig
import app.ads.download.DownloadConfirmHelper
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * 激励视频回调处理，错误回调允许AdError为空
 */
class RewardVideoListenerNullable(

    private val rewardVideoAdapter: BaseRewardVideoAdapter,

    private val adProviderType: String,

    private val listener: ProviderListener,

    private val adProviderAlias: String

) : RewardVideoADListener {

    override fun onRewarded(map: MutableMap<String, Any>?) {
        // The transId entry is passed to RewardVideoConfig.track and may be null when the key is
        // missing; notifyAdReady runs whether or not the map is null.
        if (map != null) {
            RewardVideoConfig.track(map.get("transId"));
        }
        rewardVideoAdapter.notifyAdReady(adProviderType, listener)
    }

    override fun onClosed() {
        rewardVideoAdapter.notifyAdClosed(adProviderType, listener)
        // Cleared after the close notification, so showRewardAd returns false until a new load.
        rewardVideoAdapter.rewardVideoAd = null
    }

    override fun onExposed() {
        rewardVideoAdapter.notifyAdExposed(adProviderType, listener)
    }

    override fun onShowStarted() {
        // Set on the instance now showing; if the field is already null, nothing is attached but
        // notifyAdStart still runs.
        rewardVideoAdapter.rewardVideoAd?.setDownloadConfirmListener(
            DownloadConfirmHelper.confirmListener(
                listener
            )
        )
        rewardVideoAdapter.notifyAdStart(
            adProviderType,
            adProviderAlias,
            listener
        )
    }

    override fun onClicked() {
        rewardVideoAdapter.notifyAdClicked(adProviderType, listener)
    }

    override fun onCompleted() {
        rewardVideoAdapter.notifyAdComplete(adProviderType, listener)
    }

    override fun onCached() {
        // The SDK's cache event is reported as notifyAdEnd; loading itself is reported by
        // onLoaded.
        rewardVideoAdapter.notifyAdEnd(adProviderType, listener)
    }

    override fun onLoaded() {
        rewardVideoAdapter.notifyAdLoaded(adProviderType, listener)
    }

    /**
     * A null AdError becomes a null code and message in notifyAdFailed rather than an exception.
     */
    override fun onFailed(adError: AdError?) {
        rewardVideoAdapter.notifyAdFailed(
            adProviderType = adProviderType,
            adProviderAlias = adProviderAlias,
            listener = listener,
            errorCode = adError?.errorCode,
            errorMessage = adError?.errorMsg
        )
        rewardVideoAdapter.rewardVideoAd = null
    }
}
