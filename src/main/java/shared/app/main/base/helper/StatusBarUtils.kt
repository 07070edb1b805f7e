package shared.app.main.base.helper

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtils {
    /** A transparent status bar over the screen's own background. */
    fun setup(activity: Activity) {
        ImmersionBar.with(activity).transparentStatusBar().init()
    }
}
