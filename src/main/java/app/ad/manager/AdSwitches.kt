package app.ad.manager

import android.content.pm.ApplicationInfo
import android.view.View
import app.base.BaseApplication

/**
 * The app's ad settings: debug mode, the installing store and the ad view size.
 */
object AdSwitches {
    fun isDebug(): Boolean = BaseApplication.CONTEXT.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The package of the store that installed the app; empty when none did. */
    fun getAppStore(): String =
        BaseApplication.CONTEXT.run { packageManager.getInstallerPackageName(packageName) } ?: ""

    /** The native ad size in dp, set by the screen that shows the ads; null until set. */
    object ViewSize {
        internal var widthDp: Int? = null
        internal var heightDp: Int? = null

        fun setWidth(dp: Int) {
            widthDp = dp
        }

        fun setHeight(dp: Int) {
            heightDp = dp
        }
    }

    object NativeAdSize {
        fun widthDp(): Int? = ViewSize.widthDp
    }

    class AdSizeConfig {
        val expressWidth: Int? get() = ViewSize.widthDp

        companion object {
            val instance = AdSizeConfig()
        }
    }

    object SplashLogo {
        /** Shows the logo area below the splash ad. */
        fun start(view: View) {
            view.visibility = View.VISIBLE
        }
    }
}
