// Stand-in for the GDT ad SDK's (com.qq.e) reward video ad.
package com.qq.e.ads.rewardvideo

import android.content.Context
import com.qq.e.comm.util.DownloadConfirmListener
import com.qq.e.comm.util.noAd
import com.qq.e.comm.util.onMain
import java.util.UUID

/**
 * Valid from its load until it is shown; showing plays it through and closes it. An empty id loads
 * nothing.
 */
class RewardVideoAD(
    context: Context,
    private val adId: String,
    private val listener: RewardVideoADListener,
    private val serverSideVerify: Boolean
) {
    var isValid = false
        private set

    fun setDownloadConfirmListener(listener: DownloadConfirmListener) {}

    fun loadAD() = onMain {
        if (adId.isEmpty()) {
            listener.onFailed(noAd())
        } else {
            isValid = true
            listener.onLoaded()
            listener.onCached()
        }
    }

    fun showAD() {
        isValid = false
        listener.onShowStarted()
        listener.onExposed()
        listener.onRewarded(if (serverSideVerify) mutableMapOf<String, Any>("transId" to UUID.randomUUID().toString()) else null)
        listener.onCompleted()
        listener.onClosed()
    }
}
