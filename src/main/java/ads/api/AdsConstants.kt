/*
 * Holds the two base URLs, the SDK version sent with each request, and the form field names under
 * which device, app, network and location data are posted.
 */
package ads.api

object AdsConstants {
    const val testBaseUrl = "https://api-test.ads.example/ads/"
    const val baseUrl = "https://api.ads.example/ads/"
    /**
     * Sent as the version field inside every request body, not as a header.
     */
    const val sdkVersion = "1.3.3"

    /**
     * Each key below becomes a form parameter name, so renaming one changes what the server
     * receives.
     */
    const val requestId = "req_id"
    const val versionKey = "version"
    const val userAgent = "user_agent"
    const val androidId = "android_id"
    const val oaid = "oaid"
    const val ip = "ip"
    const val cityId = "city_id"
    const val appName = "app_name"
    const val appVersion = "app_version"
    const val appPackage = "app_package"
    const val mac = "mac"
    const val model = "model"
    const val brand = "brand"
    const val imsi = "imsi"
    const val imei = "imei"
    const val osType = "os_type"
    const val osVersion = "os_version"
    const val deviceWidth = "device_width"
    const val deviceHeight = "device_height"
    const val dpi = "dpi"
    const val density = "density"
    const val network = "network"
    const val connectionType = "connection_type"
    const val appstoreVersion = "appstore_version"
    const val latitude = "latitude" //coordinate latitude
    const val longitude = "longitude" //coordinate longitude

}
