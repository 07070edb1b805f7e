// Hand-written stand-in for Kotlin Android Extensions (kotlinx.android.synthetic), which the
// Maven Kotlin plugin does not provide. Same package name, so the screen's import is unchanged.
@file:Suppress("ObjectPropertyName", "unused")

package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import cn.net.telridor.martin.R

val Activity.view_pager: ViewPager2 get() = findViewById(R.id.view_pager)
