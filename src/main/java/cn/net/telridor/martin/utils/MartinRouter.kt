package cn.net.telridor.martin.utils

import android.app.Activity
import app.base.web.WebLauncher

object MartinRouter {
    /** Opens a service's target page; an empty target goes nowhere. */
    fun jump(activity: Activity, target: String) {
        if (target.isNotEmpty()) WebLauncher.open(activity, target)
    }
}
