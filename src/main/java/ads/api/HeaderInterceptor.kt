package ads.api

import android.os.Build
import app.base.BaseApplication
import app.util.DeviceInfoUtil
import app.util.ScreenHelper
import cn.buding.core.manager.NebulaeManager
import cn.buding.gumpert.advertisment.SatelLinkManager
import cn.buding.gumpert.common.utils.NetUtil
import device.OaidHelper
import f.h.a.a.e_2
import l.B
import l.O
import l.P
import l.x
import java.io.IOException
import java.util.UUID

class HeaderInterceptor : B {

    private fun appendParams(formBody: x): O {
        val builder = x.a_2()
        val locationInfo = SatelLinkManager.getLocation()
        val oaid = e_2.d(BaseApplication.CONTEXT)
        val uid = if (oaid.isNotEmpty()) {
            OaidHelper.getOaid(BaseApplication.CONTEXT)
        } else {
            e_2.b()
        }
        builder
            .b(AdsConstants.requestId, UUID.randomUUID().toString())
            .b(AdsConstants.versionKey, AdsConstants.sdkVersion)
            .b(AdsConstants.userAgent, AdsApi.appToken)
            .b(AdsConstants.androidId, DeviceInfoUtil.getAndroidId(BaseApplication.CONTEXT))
            .b(AdsConstants.oaid, uid)
            .b(AdsConstants.ip, "")
            .b(AdsConstants.cityId, SatelLinkManager.getCityId())
            .b(AdsConstants.appName, DeviceInfoUtil.getPackageName(BaseApplication.CONTEXT))
            .b(AdsConstants.appVersion, DeviceInfoUtil.getAppVersionName(BaseApplication.CONTEXT))
            .b(AdsConstants.appPackage, DeviceInfoUtil.getPackageName(BaseApplication.CONTEXT))
            .b(AdsConstants.mac, DeviceInfoUtil.getMac(BaseApplication.CONTEXT))
            .b(AdsConstants.model, Build.MODEL)
            .b(AdsConstants.brand, Build.BRAND)
            .b(AdsConstants.imsi, DeviceInfoUtil.getImsi(BaseApplication.CONTEXT))
            .b(AdsConstants.imei, DeviceInfoUtil.getImei(BaseApplication.CONTEXT))
            .b(AdsConstants.osType, "android")
            .b(AdsConstants.osVersion, Build.VERSION.RELEASE)
            .b(AdsConstants.deviceWidth, "${ScreenHelper.getScreenWidth(BaseApplication.CONTEXT)}")
            .b(AdsConstants.deviceHeight, "${ScreenHelper.getScreenHeight(BaseApplication.CONTEXT)}")
            .b(AdsConstants.dpi, "${ScreenHelper.getDensityDpi(BaseApplication.CONTEXT)}")
            .b(AdsConstants.density, "${ScreenHelper.getDensity(BaseApplication.CONTEXT)}")
            .b(AdsConstants.network, NetUtil.getNetwork())
            .b(AdsConstants.connectionType, NetUtil.getConnectionType().value)
            .b(AdsConstants.appstoreVersion, DeviceInfoUtil.getAppStoreVersion(BaseApplication.CONTEXT).toString())
            .b(AdsConstants.latitude, "${locationInfo.first}")
            .b(AdsConstants.longitude, "${locationInfo.second}")
            .b("boot_mark", NebulaeManager.getBootMark())
            .b("update_mark", NebulaeManager.getUpdateMark())
        // 保留原表单中的字段
        for (index in 0 until formBody.size()) {
            builder.b(formBody.c(index), formBody.d(index))
        }
        return builder.a()
    }

    private fun buildRequestBody(): O {
        val builder = x.a_2()
        val oaid = e_2.d(BaseApplication.CONTEXT)
        val uid = if (oaid.isNotEmpty()) {
            OaidHelper.getOaid(BaseApplication.CONTEXT)
        } else {
            e_2.b()
        }
        val locationInfo = SatelLinkManager.getLocation()
        builder
            .b(AdsConstants.requestId, UUID.randomUUID().toString())
            .b(AdsConstants.versionKey, AdsConstants.sdkVersion)
            .b(AdsConstants.userAgent, AdsApi.appToken)
            .b(AdsConstants.androidId, DeviceInfoUtil.getAndroidId(BaseApplication.CONTEXT))
            .b(AdsConstants.oaid, uid)
            .b(AdsConstants.ip, "")
            .b(AdsConstants.cityId, SatelLinkManager.getCityId())
            .b(AdsConstants.appName, DeviceInfoUtil.getPackageName(BaseApplication.CONTEXT))
            .b(AdsConstants.appVersion, DeviceInfoUtil.getAppVersionName(BaseApplication.CONTEXT))
            .b(AdsConstants.appPackage, DeviceInfoUtil.getPackageName(BaseApplication.CONTEXT))
            .b(AdsConstants.mac, DeviceInfoUtil.getMac(BaseApplication.CONTEXT))
            .b(AdsConstants.model, Build.MODEL)
            .b(AdsConstants.brand, Build.BRAND)
            .b(AdsConstants.imsi, DeviceInfoUtil.getImsi(BaseApplication.CONTEXT))
            .b(AdsConstants.imei, DeviceInfoUtil.getImei(BaseApplication.CONTEXT))
            .b(AdsConstants.osType, "android")
            .b(AdsConstants.osVersion, Build.VERSION.RELEASE)
            .b(AdsConstants.deviceWidth, "${ScreenHelper.getScreenWidth(BaseApplication.CONTEXT)}")
            .b(AdsConstants.deviceHeight, "${ScreenHelper.getScreenHeight(BaseApplication.CONTEXT)}")
            .b(AdsConstants.dpi, "${ScreenHelper.getDensityDpi(BaseApplication.CONTEXT)}")
            .b(AdsConstants.density, "${ScreenHelper.getDensity(BaseApplication.CONTEXT)}")
            .b(AdsConstants.network, NetUtil.getNetwork())
            .b(AdsConstants.connectionType, NetUtil.getConnectionType().value)
            .b(AdsConstants.appstoreVersion, DeviceInfoUtil.getAppStoreVersion(BaseApplication.CONTEXT).toString())
            .b(AdsConstants.latitude, "${locationInfo.first}")
            .b(AdsConstants.longitude, "${locationInfo.second}")
        builder.b("boot_mark", NebulaeManager.getBootMark())
            .b("update_mark", NebulaeManager.getUpdateMark())
        return builder.a()
    }

    @Throws(IOException::class)
    override fun intercept(chain: B.a_2): P {
        val request = chain.request()
        val currentTimestamp = System.currentTimeMillis()
        val dateHeader = RequestSigner.formatDate(currentTimestamp)
        val body = request.f()
        val newBody = if (body is x) {
            appendParams(body)
        } else {
            buildRequestBody()
        }
        val newRequest = request.l().c(newBody).a("P-Date", dateHeader)
                .a("Content-Type","application/json")
            .a()
        return chain.a(
            newRequest.l()
                .a("X-Satel-Authorization", RequestSigner.buildAuthorization(newRequest, dateHeader, AdsApi.appKey, AdsApi.appSecret))
                .a()
        )
    }
}
