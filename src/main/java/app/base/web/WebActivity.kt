package app.base.web

import android.webkit.WebView
import android.widget.FrameLayout
import app.base.BaseActivity
import cn.net.telridor.martin.R
import webview.cache.WebViewPool

/**
 * Shows one page in a WebView taken from the pool; the view goes back to the pool when the screen
 * closes.
 */
class WebActivity : BaseActivity() {
    lateinit var webView: WebView
        private set

    override fun getLayoutId() = R.layout.activity_web

    override fun getScreenTitle() = "网页"

    override fun initView() {
        webView = WebViewPool.getInstance(this).acquire()
        findViewById<FrameLayout>(R.id.web_container).addView(webView)
        webView.loadUrl(intent.getStringExtra(WebLauncher.EXTRA_URL).orEmpty())
    }

    override fun onDestroy() {
        WebViewPool.getInstance(this).recycle(webView)
        super.onDestroy()
    }
}
