/*
 * Keeps a pool of preconfigured WebViews so that a page does not always need a new view built for
 * it. acquire takes a view from spare (recycled views) first, then from idle, refilling idle with
 * a fresh view. If both are empty it creates a view and also seeds idle. The view stays tracked in
 * inUse until recycle cleans it into spare or destroys it, depending on how many views the pool
 * holds compared with maxIdle. Obtain the pool through getInstance, which sets the context every
 * new WebView is built from.
 */
package webview.cache

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.Vector

/**
 * WebViewPool
 */
@SuppressLint("StaticFieldLeak")
class WebViewPool {

    private lateinit var context: Context
    private var spare: MutableList<WebView>? = null //刚刚回收掉的备用的空闲的WebView列表,供下一次申请的时候直接取用
    private var idle: MutableList<WebView>? = null //空闲的WebView列表,每次申请WebView的时候,复制至消耗掉的，同时新增一个空闲的WebView
    private var inUse: MutableList<WebView> ?= null
    //回收WebView时，至少存在MaxIdle个WebView,如果多出了则直接回收池子，如果少了则补充
    private var maxIdle = 10

    /**
     * 创建一个新的WebView
     */
    private fun createWebView(): WebView {
        return WebView(context)
    }


    /**
     * Null lists count as empty; the sum includes views in use as well as cached ones.
     */
    private fun getCountAll(): Int {
        var countAll = 0
        inUse?.apply{
            countAll += (inUse?.size ?: 0)
        }
        idle?.apply{
            countAll += (idle?.size ?: 0)
        }
        spare?.apply{
            countAll += (spare?.size ?: 0)
        }
        return countAll
    }

    private fun obtainWebView(): WebView {

        //首先从回收备用列表中选择一个空闲WebView返回来使用，然后将页面清理掉
        if (spare != null && spare!!.size != 0) {
            // Recycled views were configured when first created and cleaned by clearWebView, so
            // they are handed back without being configured again.
            val webView = spare!![0]
            spare!!.removeAt(0)
            return webView
        }

        //其次从空闲WebView列表中找一个WebView返回来使用，将页面清理掉，然后新建一个放入空闲列表中，数量大致与Max持平
        if (idle != null && idle!!.size != 0) {
            var w: WebView? = idle!!.get(0)
            idle!!.removeAt(0)
            // Each idle view taken is replaced by a new one, so the idle list keeps its size.
            idle!!.add(configure(createWebView()))
            return w!!
        }

        //万不得已，才new出来一个新的webView使用，并在两个列表中缓存新的webView,使列表数目总数大致MaxIdle,也就是说至少要存在MaxIdle个WebView实例，大于等于MaxIdle则记得回收，小于则缓存新的
        val webView = configure(createWebView())
        if (idle == null) {
            idle = Vector()
        }
        // A first call with empty lists therefore builds two views: one returned and one left in
        // idle for the next acquire.
        idle!!.add(configure(createWebView()))
        return webView

    }

    /**
     * 申请WebView使用时使用
     */
    fun acquire(): WebView {
        //取出一个网页
        val res = obtainWebView()
        // Created lazily here; recycle dereferences it, so recycle needs at least one earlier
        // acquire.
        if (inUse == null) {
            inUse = Vector<WebView>()
        }
        //放入使用列表
        inUse?.add(res)
        res.loadUrl("")
        return res
    }

    /**
     * 回收时使用
     */
    @JvmOverloads
    fun recycle(webView: WebView, jsInterface: String? = null) {
        //移除处于使用状态的列表
        inUse!!.remove(webView)
        if (spare == null) {
            spare = Vector<WebView>()
        }
        // Counted after the view has left inUse, so the total excludes the view being recycled.
        val total = getCountAll()
        //加入暂备列表，用作第二次配置使用
        if (maxIdle in 0..total) {
            destroyWebView(webView)
        } else {
            clearWebView(webView, jsInterface)
            spare!!.add(webView)
        }
    }

    /**
     * 初始化WebView控件属性参数
     * 重新设置了所有关于网页显示的参数
     */
    private fun configure(wv: WebView): WebView {
        wv.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val webSettings = wv.getSettings()
        webSettings.setAllowContentAccess(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setSavePassword(false)
        webSettings.setSaveFormData(false)
        webSettings.setUseWideViewPort(true) //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true) //允许运行JavaScript
        webSettings.setAllowFileAccess(true)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setSupportZoom(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
        return wv
    }

    /**
     * 彻底销毁WebView界面
     */
    private fun destroyWebView(wv: WebView) {
        //清空页面内容
        wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        wv.stopLoading()
        (wv.getParent() as? ViewGroup)?.removeView(wv)
        val webSettings = wv.getSettings()
        webSettings.setJavaScriptEnabled(false)
        wv.clearHistory()
        wv.removeAllViews()
        wv.destroy()
        wv.clearCache(true)
    }

    /**
     * 删除掉插入的JS接口，重复使用，断开与容器的关联，充分清理。
     */
    private fun clearWebView(wv: WebView, jsInterface: String?) {
        wv.loadUrl("")
        // Removing the named JavaScript interface keeps the next user of this view from reaching
        // the object the previous user added.
        if (jsInterface != null) wv.removeJavascriptInterface(jsInterface)
        (wv.getParent() as? ViewGroup)?.removeView(wv)
        wv.clearHistory()
        wv.clearCache(true)
    }

    companion object {
        @Volatile
        private var instance: WebViewPool? = null

        fun getInstance(context: Context): WebViewPool {
            if (instance == null) {
                synchronized(WebViewPool::class.java) {
                    if (instance == null) {
                        // Only the application context is kept, so the singleton does not retain
                        // an activity; context is lateinit, so a pool built any other way fails on
                        // its first createWebView.
                        instance = WebViewPool().also { it.context = context.applicationContext }
                    }
                }
            }
            return instance!!
        }
    }

}
