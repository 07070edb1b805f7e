/*
 * Loads and shows rewarded video ads on top of the native adapter. The two load methods are the
 * same except for the callback class. loadRewardAd uses RewardVideoListenerNullable and
 * loadRewardAdAlt uses RewardVideoListenerStrict, which differ only in whether onFailed takes a
 * nullable AdError. Each load replaces rewardVideoAd, and those listeners clear the field on close
 * or failure, so showRewardAd can only succeed between a load and the end of that ad.
 */
package app.ads.adapter

import android.app.Activity
import app.ad.provider.ProviderListener
import app.ads.adapter.AdConfig.RewardVideoConfig
import com.qq.e.ads.rewardvideo.RewardVideoAD

/**
 * 封装激励视频广告相关功能
 */
abstract class BaseRewardVideoAdapter : BaseNativeAdapter() {

    /**
     * Shared with the reward listeners, which attach a download confirm listener to it in
     * onShowStarted and set it to null in onClosed and onFailed.
     */
    var rewardVideoAd: RewardVideoAD? = null

    override fun loadRewardAd(
        activity: Activity,
        adProviderType: String,
        adProviderId: String,
        adProviderAlias: String,
        listener: ProviderListener
    ) {
        requestRewardVideoAd(
            adProviderType = adProviderType,
            adProviderAlias = adProviderAlias,
            providerListener = listener
        )

        rewardVideoAd = RewardVideoAD(
            activity,
            adProviderId,
            RewardVideoListenerNullable(
                this,
                adProviderType,
                listener,
                adProviderAlias
            ),
            RewardVideoConfig.serverSideVerify()
        )
        // Completion is reported through the listener's onLoaded and onCached callbacks, not
        // through a return value.
        rewardVideoAd?.loadAD()
    }

    override fun loadRewardAdAlt(
        activity: Activity,
        adProviderType: String,
        adProviderId: String,
        adProviderAlias: String,
        listener: ProviderListener
    ) {
        requestRewardVideoAd(
            adProviderType = adProviderType,
            adProviderAlias = adProviderAlias,
            providerListener = listener
        )

        rewardVideoAd = RewardVideoAD(
            activity,
            adProviderId,
            RewardVideoListenerStrict(
                this,
                adProviderType,
                listener,
                adProviderAlias
            ),
            RewardVideoConfig.serverSideVerify()
        )
        rewardVideoAd?.loadAD()
    }

    /**
     * Returns true only when an ad is held and the SDK reports it valid; with a null field or
     * isValid false nothing is shown and the result is false.
     */
    override fun showRewardAd(activity: Activity): Boolean {
        return if (rewardVideoAd?.isValid == true) {
            rewardVideoAd?.showAD()
            true
        } else {
            false
        }
    }
}
