package webview.cache

import android.widget.FrameLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewPoolTest {
    @Test
    fun recycledViewIsReusedAndRecyclePastMaxIdleDestroys() {
        // a fresh pool whatever other tests left in the singleton
        WebViewPool::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        val pool = WebViewPool.getInstance(app)
        val parent = FrameLayout(app)
        val first = pool.acquire().also(parent::addView)
        pool.recycle(first)
        assertFalse(shadowOf(first).wasDestroyCalled())
        assertSame(first, pool.acquire())

        // 10 in use + 1 idle: recycling one leaves maxIdle (10) others
        val views = listOf(first) + List(9) { pool.acquire() }
        views.forEach(parent::addView)
        pool.recycle(views.last())
        assertTrue(shadowOf(views.last()).wasDestroyCalled())

        // a view with no parent goes back too: destroyed when full, kept when there is room
        val loose = pool.acquire()
        pool.recycle(loose)
        assertTrue(shadowOf(loose).wasDestroyCalled())
        parent.removeView(first)
        pool.recycle(first)
        assertSame(first, pool.acquire())
    }
}
