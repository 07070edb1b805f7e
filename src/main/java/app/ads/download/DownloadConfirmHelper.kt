package app.ads.download

import android.app.AlertDialog
import app.ad.provider.ProviderListener
import com.qq.e.comm.util.DownloadConfirmListener

object DownloadConfirmHelper {
    /** Asks the user before an ad downloads an app; only a confirmation starts the download. */
    fun confirmListener(listener: ProviderListener) = DownloadConfirmListener { activity, appName, start ->
        AlertDialog.Builder(activity)
            .setMessage("下载$appName？")
            .setPositiveButton("下载") { _, _ -> start.run() }
            .setNegativeButton("取消", null)
            .show()
    }
}
