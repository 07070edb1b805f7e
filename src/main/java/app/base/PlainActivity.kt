/*
 * Activity base with a per-id view cache: found views are stored, misses are not, and clearViews
 * empties the cache.
 */
package app.base

import android.app.Activity
import android.view.View

abstract class PlainActivity : Activity() {
    private val viewCache = mutableMapOf<Int, View>()

    open fun clearViews() {
        viewCache.clear()
    }

    open fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id) ?: return null
        }
    }
}
