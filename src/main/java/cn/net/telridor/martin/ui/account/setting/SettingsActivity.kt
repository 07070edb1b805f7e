/*
 * Settings screen that shows the app version and current city, links to the agreement, privacy and
 * license pages, and lets a logged-in user log out or delete the account. initView wires each
 * click to a private handler through a function reference. Logout and account deletion each go
 * through a confirmation dialog before calling SettingsViewModel. observeViewModel shows the
 * account rows only for a logged-in user, starts the view model's data load, and then observes the
 * city text, the loading state and UserLogoutEvent, which shows a toast and closes the screen.
 */
package cn.net.telridor.martin.ui.account.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.base.BaseActivity
import app.client.core.main.ui.account.setting.SettingsViewModel
import app.account.UserManager
import app.base.kit.common.ui.ext.hide
import app.base.kit.common.ui.ext.show
import app.base.web.WebLauncher
import app.common.lib.city.CityPicker
import cn.buding.gumpert.common.base.BaseViewModel
import cn.net.telridor.martin.R
import cn.net.telridor.martin.event.UserLogoutEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.blankj.utilcode.util.LogUtils
import modules.app.client.main.config.UrlConfig

class SettingsActivity : BaseActivity() {

    /**
     * Obtained through the activity's viewModels delegate, so the same instance is kept across
     * configuration changes of this activity.
     */
    private val viewModel by viewModels<SettingsViewModel>()
    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun getScreenTitle(): String = "设置页"

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "设置"
        // The version label is a fixed string here and is not read from the installed package.
        findViewById<TextView>(R.id.tv_current_version).text = "v1.0.2"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::onBackClicked)
        findViewById<TextView>(R.id.tv_logout).setOnClickListener(::onLogoutClicked)

        findViewById<LinearLayout>(R.id.city_container).setOnClickListener(::onCityClicked)
        findViewById<LinearLayout>(R.id.service_container).setOnClickListener(::onServiceClicked)
        findViewById<LinearLayout>(R.id.private_container).setOnClickListener(::onPrivacyClicked)
        findViewById<LinearLayout>(R.id.license_container).setOnClickListener(::onLicenseClicked)
        findViewById<LinearLayout>(R.id.user_unregister_container).setOnClickListener(::onUnregisterClicked)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onLogoutClicked(view: View) {
        AlertDialog.Builder(this)
            .setMessage("是否退出登录?")
            .setPositiveButton("确认", ::onLogoutConfirmed)
            .setNegativeButton("取消", ::onLogoutCancelled)
            .show()
    }

    private fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
        viewModel.logout()
        // The screen closes right after the logout request is issued, without waiting for any
        // result.
        finish()
    }

    private fun onLogoutCancelled(dialog: DialogInterface, which: Int) {
    }

    private fun onCityClicked(view: View) {
        CityPicker.show(this)
    }

    private fun onServiceClicked(view: View) {
        WebLauncher.open(this, UrlConfig.userAgreementUrl)
    }

    private fun onPrivacyClicked(view: View) {
        WebLauncher.open(this, UrlConfig.privacyPolicyUrl)
    }

    private fun onLicenseClicked(view: View) {
        WebLauncher.open(this, UrlConfig.licenseUrl)
    }

    private fun onUnregisterClicked(view: View) {
        AlertDialog.Builder(this)
            .setTitle("确定注销账户？")
            .setMessage("注销后您的账户信息将被彻底删除！")
            .setPositiveButton("确认", ::onUnregisterConfirmed)
            .setNegativeButton("取消", ::onUnregisterCancelled)
            .show()
    }

    private fun onUnregisterCancelled(dialog: DialogInterface, which: Int) {
    }

    private fun onUnregisterConfirmed(dialog: DialogInterface, which: Int) {
        // Unlike logout, the screen stays open after this request is issued.
        viewModel.unregister()
    }

    override fun observeViewModel() {
        // The logout and account deletion rows are made visible only for a logged-in user; this
        // method never hides them.
        if (UserManager.isLogin()) {
            findViewById<TextView>(R.id.tv_logout).show()
            findViewById<LinearLayout>(R.id.user_unregister_container).show()
        }
        // Loading starts before the observers below are attached; LiveData still hands its latest
        // value to an observer when it becomes active.
        viewModel.loadData(this)
        viewModel.getCurrentCity().observe(this, ::showCity)
        viewModel.uiState.observe(this, ::handleUiState)

        // Bound to this activity's lifecycle, so a logout announced anywhere through the bus also
        // closes this screen while it is alive.
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            onUserLogout(it)
        }
    }

    private fun handleUiState(state: BaseViewModel.UiState?) {
        // Only IS_LOADING shows the indicator; null and every other state hide it.
        when (state) {
            BaseViewModel.UiState.IS_LOADING -> {
                showLoading()
            }
            else -> {
                hideLoading()
            }
        }
    }

    private fun onUserLogout(event: UserLogoutEvent) {
        show("退出登录成功")

        findViewById<TextView>(R.id.tv_logout).hide()

        finish()
    }

    private fun showCity(currentCity: String) {
        LogUtils.d(" ----", currentCity)
        findViewById<TextView>(R.id.tv_current_city).text = currentCity
    }
}
