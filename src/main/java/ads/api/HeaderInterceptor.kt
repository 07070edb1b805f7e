/*
 * Rewrites every outgoing ad request into a form body of device, app, network and location fields,
 * then signs it. If the request already carries a form body, its fields are appended after the
 * standard ones; otherwise a body holding only the standard fields replaces it. One date string is
 * formatted per request and goes into both the date header and the signature. Signing runs on the
 * rebuilt request, because the body length is part of the signing string.
 */
package ads.api

import android.os.Build
import app.base.BaseApplication
import app.util.DeviceInfo
import app.util.ScreenHelper
import cn.buding.core.manager.NebulaeManager
import cn.buding.gumpert.advertisment.SatelLinkManager
import cn.buding.gumpert.common.utils.NetUtil
import device.OaidHelper
import device.DeviceIdHelper
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.UUID

class HeaderInterceptor : Interceptor {

    /**
     * Builds the standard fields and then copies each incoming form field in its original order. A
     * caller field whose name matches a standard one is added as a second entry rather than
     * replacing it.
     */
    private fun appendParams(formBody: FormBody): RequestBody {
        val builder = FormBody.Builder()
        // Read once, so latitude and longitude come from the same reading.
        val locationInfo = SatelLinkManager.getLocation()
        val oaid = DeviceIdHelper.getOaid(BaseApplication.CONTEXT)
        // When DeviceIdHelper reports a non-empty OAID, the value sent comes from OaidHelper;
        // otherwise the generated ID is used.
        val uid = if (oaid.isNotEmpty()) {
            OaidHelper.getOaid(BaseApplication.CONTEXT)
        } else {
            DeviceIdHelper.getGeneratedId()
        }
        // A new random UUID is drawn on every pass through the interceptor, so each call carries a
        // distinct request id. Numbers are sent as their text form, e.g. a density of 2.75 becomes
        // "2.75".
        builder
            .add(AdsConstants.requestId, UUID.randomUUID().toString())
            .add(AdsConstants.versionKey, AdsConstants.sdkVersion)
            .add(AdsConstants.userAgent, AdsApi.appToken)
            .add(AdsConstants.androidId, DeviceInfo.getAndroidId(BaseApplication.CONTEXT))
            .add(AdsConstants.oaid, uid)
            .add(AdsConstants.ip, "")
            .add(AdsConstants.cityId, SatelLinkManager.getCityId())
            .add(AdsConstants.appName, DeviceInfo.getAppName(BaseApplication.CONTEXT))
            .add(AdsConstants.appVersion, DeviceInfo.getAppVersion(BaseApplication.CONTEXT))
            .add(AdsConstants.appPackage, DeviceInfo.getAppName(BaseApplication.CONTEXT))
            .add(AdsConstants.mac, DeviceInfo.getMac(BaseApplication.CONTEXT))
            .add(AdsConstants.model, Build.MODEL)
            .add(AdsConstants.brand, Build.BRAND)
            .add(AdsConstants.imsi, DeviceInfo.getImsi(BaseApplication.CONTEXT))
            .add(AdsConstants.imei, DeviceInfo.getImei(BaseApplication.CONTEXT))
            .add(AdsConstants.osType, "android")
            .add(AdsConstants.osVersion, Build.VERSION.RELEASE)
            .add(AdsConstants.deviceWidth, "${ScreenHelper.getScreenWidth(BaseApplication.CONTEXT)}")
            .add(AdsConstants.deviceHeight, "${ScreenHelper.getScreenHeight(BaseApplication.CONTEXT)}")
            .add(AdsConstants.dpi, "${ScreenHelper.getDensityDpi(BaseApplication.CONTEXT)}")
            .add(AdsConstants.density, "${ScreenHelper.getDensity(BaseApplication.CONTEXT)}")
            .add(AdsConstants.network, NetUtil.getNetworkType())
            .add(AdsConstants.connectionType, NetUtil.getNetworkClass().value)
            .add(AdsConstants.appstoreVersion, DeviceInfo.getAppStoreVersion(BaseApplication.CONTEXT).toString())
            .add(AdsConstants.latitude, "${locationInfo.first}")
            .add(AdsConstants.longitude, "${locationInfo.second}")
            .add("boot_mark", NebulaeManager.getBootMark())
            .add("update_mark", NebulaeManager.getUpdateMark())
        // 保留原表单中的字段
        for (index in 0 until formBody.size) {
            // name and value return decoded text and add encodes it again, so values are not
            // encoded twice.
            builder.add(formBody.name(index), formBody.value(index))
        }
        return builder.build()
    }

    /**
     * Used for any body that is not a form, such as the one fetchAds sends, which declares no
     * body; such a body is discarded.
     */
    private fun buildRequestBody(): RequestBody {
        val builder = FormBody.Builder()
        val oaid = DeviceIdHelper.getOaid(BaseApplication.CONTEXT)
        val uid = if (oaid.isNotEmpty()) {
            OaidHelper.getOaid(BaseApplication.CONTEXT)
        } else {
            DeviceIdHelper.getGeneratedId()
        }
        val locationInfo = SatelLinkManager.getLocation()
        builder
            .add(AdsConstants.requestId, UUID.randomUUID().toString())
            .add(AdsConstants.versionKey, AdsConstants.sdkVersion)
            .add(AdsConstants.userAgent, AdsApi.appToken)
            .add(AdsConstants.androidId, DeviceInfo.getAndroidId(BaseApplication.CONTEXT))
            .add(AdsConstants.oaid, uid)
            .add(AdsConstants.ip, "")
            .add(AdsConstants.cityId, SatelLinkManager.getCityId())
            .add(AdsConstants.appName, DeviceInfo.getAppName(BaseApplication.CONTEXT))
            .add(AdsConstants.appVersion, DeviceInfo.getAppVersion(BaseApplication.CONTEXT))
            .add(AdsConstants.appPackage, DeviceInfo.getAppName(BaseApplication.CONTEXT))
            .add(AdsConstants.mac, DeviceInfo.getMac(BaseApplication.CONTEXT))
            .add(AdsConstants.model, Build.MODEL)
            .add(AdsConstants.brand, Build.BRAND)
            .add(AdsConstants.imsi, DeviceInfo.getImsi(BaseApplication.CONTEXT))
            .add(AdsConstants.imei, DeviceInfo.getImei(BaseApplication.CONTEXT))
            .add(AdsConstants.osType, "android")
            .add(AdsConstants.osVersion, Build.VERSION.RELEASE)
            .add(AdsConstants.deviceWidth, "${ScreenHelper.getScreenWidth(BaseApplication.CONTEXT)}")
            .add(AdsConstants.deviceHeight, "${ScreenHelper.getScreenHeight(BaseApplication.CONTEXT)}")
            .add(AdsConstants.dpi, "${ScreenHelper.getDensityDpi(BaseApplication.CONTEXT)}")
            .add(AdsConstants.density, "${ScreenHelper.getDensity(BaseApplication.CONTEXT)}")
            .add(AdsConstants.network, NetUtil.getNetworkType())
            .add(AdsConstants.connectionType, NetUtil.getNetworkClass().value)
            .add(AdsConstants.appstoreVersion, DeviceInfo.getAppStoreVersion(BaseApplication.CONTEXT).toString())
            .add(AdsConstants.latitude, "${locationInfo.first}")
            .add(AdsConstants.longitude, "${locationInfo.second}")
        // These are the same fields as in appendParams, in the same order, so a change to one list
        // needs the same change in the other.
        builder.add("boot_mark", NebulaeManager.getBootMark())
            .add("update_mark", NebulaeManager.getUpdateMark())
        return builder.build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val currentTimestamp = System.currentTimeMillis()
        val dateHeader = RequestSigner.formatDate(currentTimestamp)
        val body = request.body
        // Only a FormBody keeps its existing fields; every other body type is replaced outright.
        val newBody = if (body is FormBody) {
            appendParams(body)
        } else {
            buildRequestBody()
        }
        // post forces the POST method with the new body, and header replaces any existing header
        // of the same name.
        val newRequest = request.newBuilder().post(newBody).header("P-Date", dateHeader)
                .header("Content-Type","application/json")
            .build()
        // The signature is computed from newRequest, and adding the header on a copy leaves the
        // body untouched, so the length that is signed matches the length that is sent.
        return chain.proceed(
            newRequest.newBuilder()
                .header("X-Satel-Authorization", RequestSigner.buildAuthorization(newRequest, dateHeader, AdsApi.appKey, AdsApi.appSecret))
                .build()
        )
    }
}
