/*
 * Tests NotificationHelper against Robolectric's notification manager shadow, reading back each
 * posted notification's title by its id.
 */
package notify

import android.app.Notification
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
    private fun title(id: Int) =
        shadowOf(manager).getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    @Before
    fun setUp() {
        // Resets the unread count shared across tests, then creates the channels, including chat,
        // before each test.
        NotificationHelper.setUnreadCount(0)
        NotificationHelper.createChannel(app)
    }

    @Test
    fun showReplacesIdZeroCountingVariantsTakeNewIdsCancelRemovesZeroOnly() {
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("chat").importance)
        NotificationHelper.show(app, "a", "text", null)
        NotificationHelper.show(app, "b", "text", null)
        NotificationHelper.showWithNewId(app, "c", "text", null)
        NotificationHelper.showWithNewId(app, "d", "text", "chat", null, null)
        // show posts with id 0, so b replaces a. The two showWithNewId calls take ids 1 and 2 in
        // turn.
        assertEquals(listOf("b", "c", "d"), (0..2).map { title(it) })
        // Cancelling clears id 0 only. The numbered notifications stay.
        NotificationHelper.cancelNotification(app)
        assertNull(title(0))
        assertEquals("c", title(1))
    }

    @Test
    fun disabledPostsNothingAndOpensAppSettings() {
        // With notifications turned off, nothing is posted and the app's notification settings
        // screen is started instead.
        shadowOf(manager).setNotificationsEnabled(false)
        NotificationHelper.show(app, "a", "text", null)
        assertEquals(0, shadowOf(manager).size())
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
