package shared.app.main.base.ui.splash.privacy

import android.content.Context
import android.view.View
import app.ads.dialog.BaseBottomDialog
import cn.net.telridor.martin.R

/**
 * The first start's privacy notice; its button closes it, and closing it counts as agreement.
 */
class PrivacyDialog(context: Context) : BaseBottomDialog(context, R.layout.dialog_privacy, false, false) {
    override fun initView(contentView: View) {
        contentView.findViewById<View>(R.id.tv_agree).setOnClickListener { dismiss() }
    }
}
