/*
 * Adapts NebulaeManager's location pair to the SDK's LocationProvider, reading the first component
 * as latitude and the second as longitude.
 */
package app.ad.csj

import cn.buding.core.manager.NebulaeManager
import com.bykv.vk.openvk.LocationProvider

class NebulaeLocationProvider : LocationProvider {
    // 位置的第一个分量
    override fun getLatitude(): Double {
        // Each getter calls getLocation separately, so the two coordinates come from two reads.
        return NebulaeManager.getLocation().first.toDouble()
    }

    // 位置的第二个分量
    override fun getLongitude(): Double {
        return NebulaeManager.getLocation().second.toDouble()
    }
}
