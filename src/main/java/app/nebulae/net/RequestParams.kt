/*
 * Collects the device, app, network and location fields that accompany SDK requests.
 * buildRequestJson merges a request's form fields into a JSON object, adds these fields, and
 * HeaderInterceptor sends the result as the payload. buildRequestMap returns a separate ordered
 * map with a fresh request id and a smaller field set. Both catch any exception and return a
 * sentinel instead: null for the map and an empty string for the JSON.
 */
package app.nebulae.net

import android.os.Build
import app.ad.manager.AdSwitches
import app.util.DeviceInfo
import app.nebulae.util.HarmonyUtil
import app.util.ScreenHelper
import cn.buding.core.manager.NebulaeManager
import cn.buding.gumpert.common.utils.NetUtil
import device.DeviceIdHelper
import okhttp3.FormBody
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.UUID

object RequestParams {

    /**
     * Keeps insertion order through LinkedHashMap. Unlike buildRequestJson, it adds req_id, reads
     * android_id from DeviceInfo, keeps an empty OAID as is, and has no sdk_version, imei,
     * appstore, hw_hms or mark fields.
     */
    fun buildRequestMap(): Map<String, String>? {
        // Any exception from a lookup below discards the whole map, so callers receive null rather
        // than a partial map.
        try {
            val latLng = NebulaeManager.getLocation()
            val params: MutableMap<String, String> = LinkedHashMap<String, String>()
            // A new random UUID is generated on each call, so two maps built in a row never share
            // a req_id.
            params["req_id"] = UUID.randomUUID().toString()
            params["version"] = "1.3.9"
            params["user_agent"] = NebulaeApi.userAgent
            params["android_id"] = DeviceInfo.getAndroidId(NebulaeManager.getApplication())
            params["oaid"] = DeviceIdHelper.getOaid(NebulaeManager.getApplication())
            params["ip"] = ""
            params["city_id"] = NebulaeApi.cityId
            params["app_name"] = DeviceInfo.getAppName(NebulaeManager.getApplication())
            params["app_version"] = DeviceInfo.getAppVersion(NebulaeManager.getApplication())
            params["app_package"] = DeviceInfo.getAppName(NebulaeManager.getApplication())
            params["mac"] = DeviceInfo.getMac(NebulaeManager.getApplication())
            params["model"] = Build.MODEL
            params["brand"] = Build.BRAND
            params["imsi"] = DeviceInfo.getImsi(NebulaeManager.getApplication())
            params["os_type"] = "android"
            params["os_version"] = Build.VERSION.RELEASE
            params["device_width"] = ScreenHelper.getScreenWidth(NebulaeManager.getApplication()).toString()
            params["device_height"] = ScreenHelper.getScreenHeight(NebulaeManager.getApplication()).toString()
            params["appstore_version"] = DeviceInfo.getAppStoreVersion(NebulaeManager.getApplication()).toString()
            params["dpi"] = ScreenHelper.getDensityDpi(NebulaeManager.getApplication()).toString()
            params["density"] = ScreenHelper.getDensity(NebulaeManager.getApplication()).toString()
            params["network"] = NetUtil.getNetworkType()
            params["connection_type"] = NetUtil.getNetworkClass().value
            params["latitude"] = latLng.first.toString()
            params["longitude"] = latLng.second.toString()
            return params
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Form fields of the incoming body are copied first with their encoded names and values, so a
     * later put with the same name, such as version, overwrites the caller's value. A body that is
     * not a FormBody contributes no fields.
     */
    fun buildRequestJson(body: RequestBody?): String {
        try {
            val latLng = NebulaeManager.getLocation()
            val params = JSONObject()
            if (body is FormBody) {
                for (i in 0 until body.size) {
                    params.put(
                        body.encodedName(i),
                        body.encodedValue(i)
                    )
                }
            }
            // When the device reports an empty OAID, DeviceInfo.getFallbackOaid() supplies the
            // value, so the field is not left empty in the payload.
            var oaid = DeviceIdHelper.getOaid(NebulaeManager.getApplication())
            if (oaid.isEmpty()) {
                oaid = DeviceInfo.getFallbackOaid()
            }
            params.put("version", "1.3.9")
            params.put("sdk_version", "1.0.3")
            params.put("user_agent", NebulaeApi.userAgent)
            params.put("android_id", DeviceIdHelper.getAndroidId(NebulaeManager.getApplication()))
            params.put("oaid", oaid)
            params.put("ip", "")
            params.put("city_id", NebulaeApi.cityId)
            params.put("app_name", DeviceInfo.getAppName(NebulaeManager.getApplication()))
            params.put("app_version", DeviceInfo.getAppVersion(NebulaeManager.getApplication()))
            params.put("app_package", DeviceInfo.getAppName(NebulaeManager.getApplication()))
            params.put("mac", DeviceInfo.getMac(NebulaeManager.getApplication()))
            params.put("model", Build.MODEL)
            params.put("brand", Build.BRAND)
            params.put("imsi", DeviceInfo.getImsi(NebulaeManager.getApplication()))
            params.put("imei", DeviceInfo.getImei(NebulaeManager.getApplication()))
            params.put("os_type", "android")
            params.put("os_version", Build.VERSION.RELEASE)
            params.put("device_width", ScreenHelper.getScreenWidth(NebulaeManager.getApplication()).toString())
            params.put("device_height", ScreenHelper.getScreenHeight(NebulaeManager.getApplication()).toString())
            params.put("dpi", ScreenHelper.getDensityDpi(NebulaeManager.getApplication()).toString())
            params.put("density", ScreenHelper.getDensity(NebulaeManager.getApplication()).toString())
            params.put("network", NetUtil.getNetworkType())
            params.put("connection_type", NetUtil.getNetworkClass().value)
            params.put(
                "appstore_version",
                DeviceInfo.getAppStoreVersion(NebulaeManager.getApplication()).toString()
            )
            params.put("appstore", AdSwitches.getAppStore())
            val harmonyVersion = HarmonyUtil.getHarmonyVersion()
            params.put("hw_hms", harmonyVersion)
            // latLng is read once at the top of the method, so latitude and longitude always come
            // from the same location pair.
            params.put("latitude", latLng.first.toString())
            params.put("longitude", latLng.second.toString())
            params.put("boot_mark", NebulaeManager.getBootMark())
            params.put("update_mark", NebulaeManager.getUpdateMark())
            // Screen sizes, dpi and density were stored as strings, so the JSON carries quoted
            // values, for example "1080" rather than 1080.
            return params.toString()
        } catch (e: Exception) {
            // Any exception while gathering fields yields an empty string. HeaderInterceptor still
            // compresses, signs and sends that empty string.
            return ""
        }
    }
}
