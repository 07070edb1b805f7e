/*
 * Base screen that runs a fixed setup sequence in onCreate through overridable hooks, keeps one
 * reusable loading dialog, resets resources to a default configuration and caches view lookups by
 * id. Subclasses supply the layout and title. Every hook does nothing by default, and the action
 * bar stays hidden unless isToolbarEnabled returns true.
 */
package app.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.ads.dialog.LoadingDialog

abstract class BaseActivity : AppCompatActivity(), Initializer {

    /**
     * Only views that were found are cached. Entries stay until clearViews runs, so call it after
     * the content view is replaced or the old views are returned.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Created on the first showLoading and reused after that; null until then.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Order: the intent extras and the status bar come before setContentView; then initView,
     * initListeners, initData, observeViewModel and checkPrivacy, and onPostInit runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies light mode to the whole app before the layout is inflated, so every screen on
        // this base uses day resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        title = getScreenTitle()
        // The action bar shows the screen title only where a screen asks for it.
        if (!isToolbarEnabled()) supportActionBar?.hide()
        readIntentExtras()
        initStatusBar()
        // initView and the later hooks run after this call, so they can look up views from the
        // layout.
        setContentView(getLayoutId())
        initView()
        initListeners()
        initData()
        observeViewModel()
        checkPrivacy()
        onPostInit()
    }

    open fun onPostInit() {}
    open fun readIntentExtras() {}
    open fun initStatusBar() {}
    open fun initListeners() {}
    open fun observeViewModel() {}
    open fun checkPrivacy() {}
    open fun isToolbarEnabled() = false
    override fun initView() {}
    override fun initData() {}

    abstract fun getLayoutId(): Int
    open fun getTargetClass(): Class<out Any>? = null
    abstract fun getScreenTitle(): String

    fun showLoading() {
        (loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }).show()
    }

    fun hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Replaces the configuration with defaults on every lookup, so the font scale stays at 1.0
     * whatever the system setting is.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val newConfig = Configuration()
        newConfig.setToDefaults()
        res.updateConfiguration(newConfig, res.displayMetrics)
        return res
    }

    open fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The call is skipped when no input connection is active.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(window.decorView.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun setViewTopPadding(view: View, actionBarSize: Int) {
        // Left, right and bottom padding are reset to 0, not kept.
        view.setPadding(0, actionBarSize, 0, 0)
    }

    fun setGroupTopPadding(view: ViewGroup, actionBarSize: Int) {
        view.setPadding(0, actionBarSize, 0, 0)
    }

    open fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // This return leaves findViewCached itself, so a missing id is not stored and is
            // looked up again on the next call.
            findViewById<View?>(id) ?: return null
        }
    }

    open fun clearViews() {
        viewCache.clear()
    }
}
