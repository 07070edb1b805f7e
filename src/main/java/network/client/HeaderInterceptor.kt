/*
 * Rebuilds each outgoing request with a fixed set of headers describing the session, device, app
 * build, screen, network, location and push state, then passes it down the OkHttp chain. Header
 * names come from HeaderNames. Values are read fresh on every call from the account, city, device
 * and push helpers, so they reflect state at send time. Because header() replaces any existing
 * value of the same name, these override matching headers the caller set.
 */
package network.client

import android.os.Build
import app.account.UserManager
import app.base.BaseApplication
import app.util.ChannelManager
import app.util.DeviceInfo
import app.util.PushHelper
import app.util.ScreenHelper
import app.util.CityManager
import cn.buding.gumpert.common.utils.NetUtil
import cn.net.telridor.martin.R
import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class HeaderInterceptor : Interceptor {
    
    /**
     * Formats the current time as an HTTP-style GMT date using US day and month names. A new
     * SimpleDateFormat is built on every call, so no formatter instance is shared between threads.
     */
    fun gmtDate(): String {
        val timeInMillis = System.currentTimeMillis()
        val format = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(timeInMillis)
    }
    
    override fun intercept(chain: Interceptor.Chain): Response {
        // Without a current city, the city header falls back to "1", the same default
        // MineRepository uses. Latitude and longitude become empty strings when no location is
        // known. The app name and package headers both carry the app name, and both version
        // headers carry the app version.
        val requestBuilder = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header(HeaderNames.accessTokenHeader, UserManager.accessToken())
            .header(HeaderNames.androidIdHeader, DeviceInfo.getAndroidId(BaseApplication.CONTEXT))
            .header(HeaderNames.oaidHeader, PushHelper.oaid(BaseApplication.CONTEXT))
            .header(HeaderNames.cityIdHeader, "${CityManager.currentCity()?.id ?: "1"}")
            .header(HeaderNames.appNameHeader, DeviceInfo.getAppName(BaseApplication.CONTEXT))
            .header(HeaderNames.appVersionHeader, DeviceInfo.getAppVersion(BaseApplication.CONTEXT))
            .header(HeaderNames.versionHeader, DeviceInfo.getAppVersion(BaseApplication.CONTEXT))
            .header(HeaderNames.appPackageHeader, DeviceInfo.getAppName(BaseApplication.CONTEXT))
            .header(HeaderNames.macHeader, DeviceInfo.getMac(BaseApplication.CONTEXT))
            .header(HeaderNames.modelHeader, Build.MODEL)
            .header(HeaderNames.brandHeader, Build.BRAND)
            .header(HeaderNames.imsiHeader, DeviceInfo.getImsi(BaseApplication.CONTEXT))
            .header(HeaderNames.imeiHeader, DeviceInfo.getImei(BaseApplication.CONTEXT))
            .header(HeaderNames.osTypeHeader, "android")
            .header(HeaderNames.osVersionHeader, Build.VERSION.RELEASE)
            .header(HeaderNames.deviceWidthHeader, "" + ScreenHelper.getScreenWidth(BaseApplication.CONTEXT))
            .header(HeaderNames.deviceHeightHeader, "" + ScreenHelper.getScreenHeight(BaseApplication.CONTEXT))
            .header(HeaderNames.dpiHeader, "" + ScreenHelper.getDensityDpi(BaseApplication.CONTEXT))
            .header(HeaderNames.densityHeader, "" + ScreenHelper.getDensity(BaseApplication.CONTEXT))
            .header(HeaderNames.networkHeader, NetUtil.getNetworkType())
            .header(HeaderNames.connectionTypeHeader, NetUtil.getNetworkClass().value)
            .header(HeaderNames.latitudeHeader, "${CityManager.currentLocation()?.latitude ?: ""}")
            .header(HeaderNames.longitudeHeader, "${CityManager.currentLocation()?.longitude ?: ""}")
            .header(HeaderNames.pushTokenHeader, PushHelper.pushToken(BaseApplication.CONTEXT))
            .header(HeaderNames.channelHeader, ChannelManager.channel())
            .header(HeaderNames.pushOpenHeader, BaseApplication.CONTEXT.getString(R.string.push_open))
        
        // Continues the chain with the rebuilt request and returns its response unmodified.
        return chain.proceed(requestBuilder.build())
    }
}
