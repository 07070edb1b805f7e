/*
 * Answers the SDK's privacy questions: location use follows NebulaeManager's switch, coordinates
 * come from NebulaeLocationProvider, and phone-state access is always refused.
 */
package app.ad.csj

import cn.buding.core.manager.NebulaeManager
import com.bykv.vk.openvk.LocationProvider
import com.bykv.vk.openvk.TTCustomController

class CsjCustomController : TTCustomController() {
    // 是否允许使用定位
    override fun isCanUseLocation(): Boolean {
        return NebulaeManager.isLocationEnabled()
    }

    // 定位信息来源
    override fun getTTLocation(): LocationProvider {
        return NebulaeLocationProvider()
    }

    // 不允许读取手机状态
    override fun isCanUsePhoneState(): Boolean {
        return false
    }
}
