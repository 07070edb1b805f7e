/*
 * Header name constants read by HeaderInterceptor, one for each value it stamps on every request.
 */
package network.client

object HeaderNames {
    /**
     * Its value comes from a string resource rather than from runtime state.
     */
    const val pushOpenHeader = "X-Buding-Push-Open"
    /**
     * Carries UserManager.accessToken(), which is read again on every request.
     */
    const val accessTokenHeader = "X-Buding-Access-Token"
    const val androidIdHeader = "X-Buding-Android-Id"
    const val oaidHeader = "X-Buding-Oaid"
    const val cityIdHeader = "X-Buding-City-Id"
    const val appNameHeader = "X-Buding-App-Name"
    /**
     * This header and appVersionHeader both receive the same app version value.
     */
    const val versionHeader = "X-Buding-Version"
    /**
     * Sent the app name, the same value as appNameHeader.
     */
    const val appPackageHeader = "X-Buding-App-Package"
    const val appVersionHeader = "X-Buding-App-Version"
    const val macHeader = "X-Buding-Mac"
    const val modelHeader = "X-Buding-Model"
    const val brandHeader = "X-Buding-Brand"
    const val imsiHeader = "X-Buding-Imsi"
    const val imeiHeader = "X-Buding-Imei"
    const val osTypeHeader = "X-Buding-Os-Type"
    const val osVersionHeader = "X-Buding-Os-Version"
    const val deviceWidthHeader = "X-Buding-Device-Width"
    const val deviceHeightHeader = "X-Buding-Device-Height"
    const val dpiHeader = "X-Buding-Dpi"
    const val densityHeader = "X-Buding-Density"
    const val networkHeader = "X-Buding-Network"
    const val connectionTypeHeader = "X-Buding-Connection-Type"
    /**
     * Longitude and latitude go out as empty strings whenever no location is available.
     */
    const val longitudeHeader = "X-Buding-Longitude"
    const val latitudeHeader = "X-Buding-Latitude"
    const val pushTokenHeader = "X-Buding-Push-Token"
    const val channelHeader = "X-Buding-Channel"
}
