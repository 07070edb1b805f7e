package shared.app.main.base

import app.base.BaseApplication
import app.base.PrivacyRemindHelper
import app.util.LogUtil

/**
 * The app's privacy consent: the user has agreed once the privacy dialog has been shown and closed
 * (PrivacyRemindHelper's remind flag).
 */
object PrivacyHelper : PrivacyRemindHelper() {
    override fun showPrivacyRemind(application: BaseApplication) {}

    override fun onPrivacyAccepted(application: BaseApplication) {}

    override fun onPrivacyRejected(application: BaseApplication) {}

    override fun onRemindShown() {
        LogUtil.log("Privacy", "agreed")
    }
}
