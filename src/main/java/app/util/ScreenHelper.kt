/*
 * Reads the screen's pixel width and height, density dpi and density scale from the context's
 * display metrics.
 */
package app.util

import android.content.Context

object ScreenHelper {
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    fun getDensityDpi(context: Context) = context.resources.displayMetrics.densityDpi

    fun getDensity(context: Context) = context.resources.displayMetrics.density
}
