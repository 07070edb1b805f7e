/*
 * Checks PlainActivity's view cache. A lookup that misses is not stored, a found view keeps being
 * returned even after the layout is replaced, and clearViews forces a fresh lookup.
 */
package app.base

import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlainActivityTest {
    class Screen : PlainActivity()

    @Test
    fun findViewCachedKeepsHitsUntilClearViews() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        assertNull(activity.findViewCached(1))
        val first = TextView(activity).apply { id = 1 }
        activity.setContentView(first)
        assertSame(first, activity.findViewCached(1))
        activity.setContentView(TextView(activity).apply { id = 1 })
        /**
         * The old view comes back because the cache is keyed by id and is not refreshed when the
         * layout changes.
         */
        assertSame(first, activity.findViewCached(1))
        activity.clearViews()
        assertNotSame(first, activity.findViewCached(1))
    }
}
