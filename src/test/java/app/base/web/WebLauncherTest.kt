/*
 * Follows the privacy entry in SettingsActivity through to WebActivity. The click starts
 * WebActivity, whose web view loads the privacy policy URL with mixed content blocked. Destroying
 * the activity returns that same web view to WebViewPool.
 */
package app.base.web

import android.content.Intent
import android.webkit.WebSettings
import android.widget.LinearLayout
import cn.net.telridor.martin.R
import cn.net.telridor.martin.ui.account.setting.SettingsActivity
import modules.app.client.main.config.UrlConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webview.cache.WebViewPool

@RunWith(RobolectricTestRunner::class)
class WebLauncherTest {
    @Test
    fun pageOpensInPooledWebViewAndGoesBackOnClose() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<LinearLayout>(R.id.private_container).performClick()
        // Robolectric records the started intent instead of launching it, and the test builds the
        // activity from it by hand.
        val intent: Intent = shadowOf(settings).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(WebActivity::class.java, intent).setup()
        val webView = controller.get().webView
        assertEquals(UrlConfig.privacyPolicyUrl, shadowOf(webView).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)

        controller.destroy()
        // The next acquire from the pool hands back the very instance the destroyed activity used.
        assertSame(webView, WebViewPool.getInstance(settings).acquire())
    }
}
