/*
 * Application base that publishes itself through a companion-level context and forces light mode.
 * It then sends startup to onMainProcessCreate or onOtherProcessCreate, depending on whether the
 * current process name matches the package name.
 */
package app.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import cn.buding.gumpert.common.utils.StringUtils
import kotlin.properties.Delegates

abstract class BaseApplication : MultiDexApplication() {
    companion object {
        var bootStage: Int = 0

        /**
         * Reading this before onCreate assigns it throws IllegalStateException.
         */
        var CONTEXT: Application by Delegates.notNull()

        fun getContextDelegate(): Context = CONTEXT
    }

    open fun getProcessName(context: Context, pid: Int): String {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (info in activityManager.runningAppProcesses) {
            if (info.pid == pid) {
                return info.processName
            }
        }
        // Reached when no running process has this pid.
        return ""
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        if (this.isMainProcess()) {
            onMainProcessCreate()
        } else {
            onOtherProcessCreate()
        }
    }

    abstract fun onMainProcessCreate()
    abstract fun onOtherProcessCreate()

    open fun isMainProcess(): Boolean {
        return try {
            val pid = android.os.Process.myPid()
            val processName = getProcessName(this, pid)
            // The name match ignores case, and an empty name also counts as the main process; for
            // example, package app.x with process app.x:push gives false.
            StringUtils.isEmpty(processName) || packageName.equals(processName, true)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure during the lookup falls back to the main-process path.
            true
        }
    }
}
