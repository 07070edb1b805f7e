/*
 * View and Context extensions for visibility, toasts and dp/px conversion; View.show and View.gone
 * route through ViewVisibilityUtils.
 */
package app.base.kit.common.ui.ext

import android.content.Context
import android.view.View
import android.widget.Toast

object ViewVisibilityUtils {
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun gone(view: View) {
        view.visibility = View.GONE
    }
}

fun View.show() = ViewVisibilityUtils.visible(this)

fun View.gone() = ViewVisibilityUtils.gone(this)

/** Invisible: the view keeps its space. */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.visibleOrGone(visible: Boolean = true) = if (visible) show() else gone()

/** A short toast. */
fun Context.show(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/**
 * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
fun Context.convertDp2px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/**
 * No rounding here: 28 px at density 2.75 gives about 10.18 dp.
 */
fun Context.convertPx2dp(px: Int): Float = px / resources.displayMetrics.density
