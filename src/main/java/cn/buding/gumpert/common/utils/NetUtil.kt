package cn.buding.gumpert.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.base.BaseApplication

/**
 * The active network as the request parameters describe it.
 */
@Suppress("DEPRECATION")
object NetUtil {
    enum class NetworkClass(val value: String) { NONE("none"), WIFI("wifi"), MOBILE("mobile"), OTHER("other") }

    fun isNetworkAvailable(context: Context): Boolean = activeNetwork(context)?.isConnected == true

    /** The active network's type name, e.g. WIFI or MOBILE; empty without a network. */
    fun getNetworkType(): String = activeNetwork(BaseApplication.CONTEXT)?.typeName ?: ""

    fun getNetworkClass(): NetworkClass = when (activeNetwork(BaseApplication.CONTEXT)?.type) {
        null -> NetworkClass.NONE
        ConnectivityManager.TYPE_WIFI -> NetworkClass.WIFI
        ConnectivityManager.TYPE_MOBILE -> NetworkClass.MOBILE
        else -> NetworkClass.OTHER
    }

    private fun activeNetwork(context: Context): NetworkInfo? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
}
