/*
 * Shows the first-start privacy notice as a bottom dialog built from dialog_privacy. initView
 * makes the agree button dismiss the dialog. It also turns the two bracketed page names in the
 * content text into coloured clickable spans, reusing the login screen's span classes.
 */
package shared.app.main.base.ui.splash.privacy

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.ads.dialog.BaseBottomDialog
import cn.net.telridor.martin.R
import modules.app.client.main.ui.account.login.PrivacyPolicySpan
import modules.app.client.main.ui.account.login.UserAgreementSpan

/**
 * The first start's privacy notice; its two page names open their pages as on the login screen,
 * its button closes it, and closing it counts as agreement.
 */
class PrivacyDialog(context: Context) : BaseBottomDialog(context, R.layout.dialog_privacy, false, false) {
    override fun initView(contentView: View) {
        contentView.findViewById<View>(R.id.tv_agree).setOnClickListener { dismiss() }
        val content = contentView.findViewById<TextView>(R.id.tv_privacy_content)
        // A SpannableString copy of the layout text is needed because spans cannot be set on the
        // plain text the TextView holds.
        val text = SpannableString(content.text)
        val linkColor = contentView.resources.getColor(R.color.colorAccent)
        for ((name, span) in listOf(
            "《用户服务协议》" to UserAgreementSpan(contentView.context, linkColor),
            "《隐私政策》" to PrivacyPolicySpan(contentView.context, linkColor)
        )) {
            // Only the first occurrence of each name gets a span, and the content text is expected
            // to contain both names.
            val index = text.indexOf(name)
            text.setSpan(span, index, index + name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without a link movement method the TextView does not pass taps on to the spans.
        content.movementMethod = LinkMovementMethod.getInstance()
        content.text = text
    }
}
