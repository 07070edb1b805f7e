/*
 * Serves as the entry screen. It reads an optional redirect URL, then either shows the privacy
 * dialog or goes straight to SDK initialization and the splash ad. SDKs are only initialized after
 * the privacy reminder has been shown. When the ad closes, the guide opens if the stored guide
 * version is below the app's version code. Otherwise the redirect URL opens in a web page, or
 * MainActivity opens if there is no URL.
 */
package cn.net.telridor.martin.ui.splash

import android.animation.ValueAnimator
import android.content.Intent

import cn.buding.gumpert.common.utils.StringUtils
import cn.net.telridor.martin.R
import cn.net.telridor.martin.ui.guide.GuideActivity
import cn.net.telridor.martin.ui.main.MainActivity

import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_splash.*

import shared.app.main.base.PrivacyHelper
import shared.app.main.base.helper.StatusBarUtils
import shared.app.main.base.sdk.CommonSdkInit
import app.base.BaseActivity
import shared.app.main.base.ui.splash.SplashAdCallback
import shared.app.main.base.ui.splash.privacy.PrivacyDialog
import shared.kit.ad.splash.SplashAdLoader
import app.ad.manager.AdSwitches
import app.base.web.WebLauncher
import app.util.DeviceInfo
import app.base.kit.common.ui.ext.ViewVisibilityUtils
import app.util.PreferenceHelper
import shared.kit.common.stats.AnalyticsInit

class SplashActivity : BaseActivity() {
	private var shouldRedirect = false
	private var redirectUrl = ""

	private var splashAnimator: ValueAnimator? = null

	override fun getLayoutId() = R.layout.activity_splash

	override fun initStatusBar() {
		StatusBarUtils.setup(this)
		ImmersionBar.with(this)
			.statusBarDarkFont(true)
			.init()
	}

	override fun readIntentExtras() {
		// A missing extra becomes an empty string, so shouldRedirect is true only for a non-empty
		// URL.
		intent.getStringExtra(REDIRECT_URL_KEY).let {
			redirectUrl = it ?: ""
		}
		shouldRedirect = !StringUtils.isEmpty(redirectUrl)
	}

	/**
	 * 检查隐私政策，并初始化 SDK、广告
	 */
	override fun checkPrivacy() {
		if (PrivacyHelper.isRemindShown(this)) {
			initSdksAndAd()
		} else {
			showPrivacyDialog()
		}
	}

	private fun checkGuideOrMain() {
		// Stops the splash animator if one is running before navigating away.
		splashAnimator?.cancel()

		// A missing preference reads as 0, so any version code above 0 (for example, 12) opens the
		// guide on first launch.
		PreferenceHelper.get(this, GuideActivity.LAST_SHOW_GUIDE_VERSION_KEY, 0).let {
			if (it < DeviceInfo.getVersionCode(this)) {
				openGuide()
			} else {
				openRedirectOrMain()
			}
		}
	}

	private fun openGuide() {
		startActivity(Intent(this, GuideActivity::class.java))
		finish()
	}

	private fun openMain() {
		val intent = Intent(this, MainActivity::class.java)
		// Reuses an existing MainActivity instance and removes activities stacked above it,
		// instead of creating a duplicate.
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
		startActivity(intent)
		finish()
	}

	private fun openRedirectOrMain() {
		if (!StringUtils.isEmpty(redirectUrl)) {
			WebLauncher.open(this, redirectUrl)
		} else {
			openMain()
		}

		// The splash screen is closed after either branch.
		finish()
	}

	override fun getScreenTitle(): String = "开机屏"

	private fun initSdksAndAd() {
		CommonSdkInit.init()
		AnalyticsInit.init()

		loadSplashAd()
	}

	private fun loadSplashAd() {
		// The logo area is started before the ad container is made visible and filled.
		AdSwitches.SplashLogo.start(logo_container)

		ViewVisibilityUtils.visible(fl_ad)
		SplashAdLoader.show(this, fl_ad, object : SplashAdCallback(this) {
			override fun execAdClose(isJumped: Boolean) {
				// Whether or not the ad led to a jump, navigation continues the same way.
				checkGuideOrMain()
			}
		})
	}

	private fun showPrivacyDialog() {
		PrivacyDialog(this).apply {
			setOnDismissListener {
				// The flag is saved however the dialog is dismissed, so the dialog is not shown on
				// later launches.
				PrivacyHelper.markRemindShown(this@SplashActivity)
				initSdksAndAd()
			}
			show()
		}
	}

	override fun getTargetClass(): Class<*>? = null

	companion object {
		const val REDIRECT_URL_KEY = "EXTRA_REDIRECT_URL"
		const val EXTRA_PERMISSION_KEY = "EXTRA_PERMISSION_REQUESTED"
	}
}
