// Stand-in for the GDT ad SDK's (com.qq.e) error, download confirmation and main-looper answers.
package com.qq.e.comm.util

import android.app.Activity
import android.os.Handler
import android.os.Looper

class AdError(val errorCode: Int, val errorMsg: String)

/** Asked before an ad downloads [appName]; calling [start] lets the download begin. */
fun interface DownloadConfirmListener {
    fun onDownloadConfirm(activity: Activity, appName: String, start: Runnable)
}

internal fun onMain(delayMs: Long = 0, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
}

internal fun noAd() = AdError(5004, "no ad for an empty id")
