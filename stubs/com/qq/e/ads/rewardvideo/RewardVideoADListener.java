// Stand-in for the GDT ad SDK's (com.qq.e) reward video listener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onLoaded();

    /** The map has the transId when the reward is verified by the server. */
    void onRewarded(Map<String, Object> map);

    void onFailed(AdError adError);

    void onClosed();

    void onExposed();

    void onShowStarted();

    void onClicked();

    void onCompleted();

    void onCached();
}
