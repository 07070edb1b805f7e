/*
 * Serializable page configuration that also answers the IUserStateRelayData login and target URL
 * queries.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class MinePageConfig(
    var user_info: UserInfo? = null,
    var unread_msg: Int,
    var my_services: List<CommonBannerOrService>? = emptyList(),
    var hot_service: CommonBannerOrService? = null,
    var navs: List<Tabs>? = emptyList(),
    var limit_num: List<String> = emptyList(),
    var kf_url: String = "",
    var follow_car: CommonBannerOrService? = null,
    var limit_user_type: Int = 0
) :
    Serializable, IUserStateRelayData {
    /**
     * Login is required when limit_user_type is 0 or above 1, so only 1 or a negative value skips
     * it; for example, the default 0 and a value of 2 both return true.
     */
    override fun needLogin(): Boolean {
        return limit_user_type > 1 || limit_user_type == 0
    }

    override fun getTargetUrl(): String {
        return ""
    }
}
