/*
 * Checks NotificationHelper against Robolectric's notification manager. It covers which id each
 * show method posts under and that cancelNotification removes only id 0. It also checks that a
 * disabled app or channel posts nothing and opens the matching settings screen.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.provider.Settings
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)
    /**
     * Reads the title of the notification posted under the given id, or null if there is none.
     */
    private fun title(id: Int) =
        shadowOf(manager).getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    @Before
    fun setUp() {
        // unreadCount is reset so that the counting variants start from the same ids in every
        // test.
        NotificationHelper.unreadCount = 0
        NotificationHelper.createDefaultChannel(app)
    }

    @Test
    fun simpleReplacesIdZeroCountingVariantsTakeNewIdsCancelRemovesZeroOnly() {
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("chat").importance)
        NotificationHelper.showSimpleNotification(app, "a", "text", null)
        NotificationHelper.showSimpleNotification(app, "b", "text", null)
        NotificationHelper.showNotification(app, "c", "text", null)
        NotificationHelper.showChannelViewNotification(app, "d", "text", "chat", null, null)
        // Simple notifications share id 0, so "b" replaced "a", while "c" and "d" got ids 1 and 2.
        assertEquals(listOf("b", "c", "d"), (0..2).map { title(it) })
        NotificationHelper.cancelNotification(app)
        assertNull(title(0))
        assertEquals("c", title(1))
    }

    @Test
    fun disabledAppOrChannelPostsNothingAndOpensSettings() {
        // A channel with IMPORTANCE_NONE is treated as disabled, so posting to it opens that
        // channel's settings instead.
        manager.createNotificationChannel(NotificationChannel("muted", "m", NotificationManager.IMPORTANCE_NONE))
        NotificationHelper.showChannelNotification(app, "a", "text", "muted", null)
        var intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.action)
        assertEquals("muted", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID))

        shadowOf(manager).setNotificationsEnabled(false)
        NotificationHelper.showSimpleNotification(app, "a", "text", null)
        // Nothing was posted while the app's notifications were off, and the app's own settings
        // screen was opened instead.
        assertEquals(0, shadowOf(manager).size())
        intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
    }
}
