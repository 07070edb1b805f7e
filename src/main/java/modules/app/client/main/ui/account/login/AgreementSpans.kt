/*
 * Makes clickable links to the agreement pages. The base span keeps the context, color and
 * address, and two subclasses fix the address from UrlConfig.
 */
package modules.app.client.main.ui.account.login

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.base.web.WebLauncher
import modules.app.client.main.config.UrlConfig

/**
 * A link in [color], not underlined, that opens the page at [url] in the web screen.
 */
open class PageLinkSpan(private val context: Context, private val color: Int, private val url: String) :
    ClickableSpan() {
    override fun onClick(widget: View) = WebLauncher.open(context, url)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}

/**
 * The address is read from UrlConfig once, when the span is made, so a later server setting
 * reaches only spans made after it.
 */
class PrivacyPolicySpan(context: Context, color: Int) : PageLinkSpan(context, color, UrlConfig.privacyPolicyUrl)

class UserAgreementSpan(context: Context, color: Int) : PageLinkSpan(context, color, UrlConfig.userAgreementUrl)
