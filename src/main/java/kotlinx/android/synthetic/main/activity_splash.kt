// Hand-written stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), which the
// Maven Kotlin plugin does not provide. Same package name, so the screen's import is unchanged.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.net.telridor.martin.R

val Activity.fl_ad: FrameLayout get() = findViewById(R.id.fl_ad)
val Activity.logo_container: LinearLayout get() = findViewById(R.id.logo_container)
