/*
 * Rewrites each outgoing request before it is sent. RequestParams.buildRequestJson merges the
 * request's form fields with device, app and location fields into a JSON string. That string is
 * gzipped and sent as the POST body, with a GMT date header and an X-Sdk-Authorization signature
 * from SignUtil. The signature covers the length of the uncompressed JSON, not the gzipped bytes,
 * and the same date string that goes into P-Date. The credentials it signs with come from the
 * NebulaeApi companion, so they must be assigned before the first request passes through.
 */
package app.nebulae.net

import android.os.Build
import app.ad.manager.AdSwitches
import app.util.DeviceInfo
import app.nebulae.util.GzipUtil
import app.nebulae.util.HarmonyUtil
import app.util.ScreenHelper
import cn.buding.core.manager.NebulaeManager
import cn.buding.gumpert.common.utils.NetUtil
import device.DeviceIdHelper
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor : Interceptor {

    private fun buildFormBody(body: RequestBody?): RequestBody {
        val params = FormBody.Builder()
        if (body is FormBody) {
            for (i in 0 until body.size) {
                params.addEncoded(
                    body.encodedName(i),
                    body.encodedValue(i)
                )
            }
        }
        val latLng = NebulaeManager.getLocation()
        var oaid = DeviceIdHelper.getOaid(NebulaeManager.getApplication())
        if (oaid.isEmpty()) {
            oaid = DeviceInfo.getFallbackOaid()
        }
        params.add("version", "1.3.9")
        params.add("sdk_version", "1.0.3")
        params.add("user_agent", NebulaeApi.userAgent)
        params.add("android_id", DeviceIdHelper.getAndroidId(NebulaeManager.getApplication()))
        params.add("oaid", oaid)
        params.add("ip", "")
        params.add("city_id", NebulaeApi.cityId)
        params.add("app_name", DeviceInfo.getAppName(NebulaeManager.getApplication()))
        params.add("app_version", DeviceInfo.getAppVersion(NebulaeManager.getApplication()))
        params.add("app_package", DeviceInfo.getAppName(NebulaeManager.getApplication()))
        params.add("mac", DeviceInfo.getMac(NebulaeManager.getApplication()))
        params.add("model", Build.MODEL)
        params.add("brand", Build.BRAND)
        params.add("imsi", DeviceInfo.getImsi(NebulaeManager.getApplication()))
        params.add("imei", DeviceInfo.getImei(NebulaeManager.getApplication()))
        params.add("os_type", "android")
        params.add("os_version", Build.VERSION.RELEASE)
        params.add("device_width", ScreenHelper.getScreenWidth(NebulaeManager.getApplication()).toString())
        params.add("device_height", ScreenHelper.getScreenHeight(NebulaeManager.getApplication()).toString())
        params.add("dpi", ScreenHelper.getDensityDpi(NebulaeManager.getApplication()).toString())
        params.add("density", ScreenHelper.getDensity(NebulaeManager.getApplication()).toString())
        params.add("network", NetUtil.getNetworkType())
        params.add("connection_type", NetUtil.getNetworkClass().value)
        params.add(
            "appstore_version",
            DeviceInfo.getAppStoreVersion(NebulaeManager.getApplication()).toString()
        )
        params.add("appstore", AdSwitches.getAppStore())
        val harmonyVersion = HarmonyUtil.getHarmonyVersion()
        params.add("hw_hms", harmonyVersion)
        params.add("latitude", latLng.first.toString())
        params.add("longitude", latLng.second.toString())
        params.add("boot_mark", NebulaeManager.getBootMark())
        params.add("update_mark", NebulaeManager.getUpdateMark())
        return params.build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // One timestamp feeds both the P-Date header and the signature, so the sent date and the
        // signed date always match.
        val millis = System.currentTimeMillis()
        val predate = SignUtil.formatDate(millis)
        // Any form fields already in the request come first and the device fields are added after
        // them. If building fails, this is an empty string, which is still compressed, sent and
        // signed with length 0.
        val requestJson = RequestParams.buildRequestJson(request.body)
        // Built only to measure the UTF-8 byte length of the uncompressed JSON for the signature.
        // For example, a 512-character ASCII JSON gives contentLength 512. This body itself is
        // never sent.
        val newBody = requestJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        // The compressed payload is what actually goes on the wire. It carries no media type of
        // its own, so the Content-Type header added below describes it.
        val gzipRequestBody = GzipUtil.compress(requestJson).toRequestBody()
        // .post replaces both the original body and the original method. Every request leaving
        // this interceptor is therefore a POST carrying the gzipped JSON.
        val newRequest = request.newBuilder()
            .post(gzipRequestBody)
            .addHeader("P-Date", predate)
            .addHeader("Content-Type", "application/octet-stream")
            .addHeader("Content-Encoding", "gzip")
            .addHeader(
                "X-Sdk-Authorization",
                SignUtil.buildSignature(
                    request.method,
                    request.url.encodedPath,
                    newBody.contentLength().toString(),
                    predate,
                    NebulaeApi.appKey,
                    NebulaeApi.appSecret
                )
            )
            .build()
        return chain.proceed(newRequest)
    }
}
