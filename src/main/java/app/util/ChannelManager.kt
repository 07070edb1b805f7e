package app.util

import android.content.pm.PackageManager
import app.base.BaseApplication

object ChannelManager {
    /** The distribution channel the manifest names in its CHANNEL meta-data. */
    fun channel(): String {
        val context = BaseApplication.CONTEXT
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
