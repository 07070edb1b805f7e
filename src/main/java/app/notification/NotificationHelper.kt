/*
 * Posts, cancels and checks app notifications. Every show method goes through
 * showIconNotification, which fixes the icon and calls postNotification. postNotification first
 * runs ensureChannelEnabled, which opens system settings and stops when notifications or the
 * target channel are blocked; otherwise it builds and posts the notification. Methods that raise
 * the shared unreadCount use it as the notification id, so each call adds a new entry, while the
 * others use id 0 and replace the previous one. On Android O and above the channel has to exist,
 * for example through createDefaultChannel, before anything posted to it appears.
 */
package app.notification

import android.annotation.TargetApi
import android.app.AppOpsManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cn.buding.gumpert.advertisment.R

object NotificationHelper {

    /**
     * Ticker text used when postNotification receives a null or empty ticker.
     */
    const val DEFAULT_MESSAGE = "您有一条新的消息"
    /**
     * The channel created by createDefaultChannel and used by most show methods and by
     * cancelNotification.
     */
    const val CHANNEL_ID = "chat"

    /**
     * Raised before each use, so the first counted notification gets id 1 and the next gets id 2.
     * It is never reset here, and it also rises when posting is refused.
     */
    var unreadCount = 0

    // 显示普通的通知
    fun showNotification(context: Context, contentTitle: String, contentText: String, intent: PendingIntent?) {
        unreadCount++
        showIconNotification(context, contentTitle, contentText, null, unreadCount, CHANNEL_ID, intent)
    }

    // 显示普通的通知
    fun showNotificationWithViews(
        context: Context,
        contentTitle: String,
        contentText: String,
        views: RemoteViews?,
        intent: PendingIntent?
    ) {
        unreadCount++
        showIconNotification(context, contentTitle, contentText, views, unreadCount, CHANNEL_ID, intent)
    }

    // 显示普通的通知
    fun showNotificationInChannel(
        context: Context,
        contentTitle: String,
        contentText: String,
        channelId: String,
        intent: PendingIntent?
    ) {
        unreadCount++
        showIconNotification(context, contentTitle, contentText, null, unreadCount, channelId, intent)
    }

    /**
     * 显示普通的通知
     *
     */
    fun showSimpleNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        intent: PendingIntent?
    ) {
        // Fixed id 0: a second call replaces the first, and cancelNotification removes it.
        showIconNotification(context, contentTitle, contentText, null, 0, CHANNEL_ID, intent)
    }

    // 显示普通的通知
    fun showViewNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        views: RemoteViews?,
        intent: PendingIntent?
    ) {
        showIconNotification(context, contentTitle, contentText, views, 0, CHANNEL_ID, intent)
    }

    // 显示消息
    fun showChannelNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        channelId: String,
        intent: PendingIntent?
    ) {
        showIconNotification(context, contentTitle, contentText, null, 0, channelId, intent)
    }

    // 显示消息
    fun showCustomChannelNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        views: RemoteViews?,
        channelId: String,
        intent: PendingIntent?
    ) {
        showIconNotification(context, contentTitle, contentText, views, 0, channelId, intent)
    }

    // 显示消息
    fun showChannelViewNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        channelId: String,
        views: RemoteViews?,
        intent: PendingIntent?
    ) {
        unreadCount++
        showIconNotification(context, contentTitle, contentText, views, unreadCount, channelId, intent)
    }

    fun showIconNotification(
        context: Context,
        contentTitle: String,
        contentText: String,
        views: RemoteViews?,
        notificationId: Int,
        channelId: String,
        intent: PendingIntent?
    ) {
        // One drawable serves as both the large and the small icon. Subtext and ticker are passed
        // empty and the number as 0, so postNotification applies its fallbacks.
        val icon = R.drawable.drawable_notification_icon
        postNotification(
            context,
            icon,
            icon,
            contentTitle,
            "",
            contentText,
            0,
            "",
            views,
            notificationId,
            channelId,
            intent
        )
    }

    fun createDefaultChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O, so older versions skip this.
            createChannel(context, CHANNEL_ID, "新消息通知", NotificationManager.IMPORTANCE_HIGH)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int
    ) {
        // Once a channel id exists, the system keeps the user's settings and ignores later changes
        // made here to sound, lights or vibration.
        val channel = NotificationChannel(channelId, channelName, importance)
        //关闭小红点
        channel.setShowBadge(false)
        channel.enableLights(true)
        channel.enableVibration(false)
        // On Android O and above the channel, not the builder, decides sound and vibration, so
        // notifications on this channel stay silent.
        channel.setSound(null, null)
        //设置通知显示方式
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        //蓝色提示灯
        channel.lightColor = Color.BLUE
        //绕过免打扰
        channel.setBypassDnd(true)
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun ensureChannelEnabled(
        context: Context,
        manager: NotificationManager?,
        channelId: String?
    ): Boolean {
        // The app-wide switch is checked first: if it is off, the app settings page opens and
        // nothing is posted.
        if (!isNotificationEnabled(context)) {
            openNotificationSettings(context, null)
            return false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null manager or a channel not yet created gives null here, and the method then
            // returns true.
            val channel = manager?.getNotificationChannel(channelId)
            // IMPORTANCE_NONE means the user blocked this channel, so that channel's own settings
            // page opens.
            if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) {
                openNotificationSettings(context, channel.id)
                return false
            }
        }
        return true
    }

    private fun openNotificationSettings(context: Context, channelId: String?) {
        val intent = Intent()
        // The settings screen depends on the API level. O and above get the app page or the
        // channel page, Lollipop up to O gets the app page with package and uid extras, and older
        // versions get general settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            intent.action = Settings.ACTION_SETTINGS
        }
        // Required because the context may be the application rather than an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Android 7.0以下通过反射调用AppOpsManager的checkOpNoThrow查询通知权限,
     * 反射失败时视为已开启.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun isNotificationEnabled(context: Context): Boolean {
        // From Android N the support library answers directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appOpsClass: Class<*>
            try {
                appOpsClass = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    CHECK_OP_METHOD, Integer.TYPE,
                    Integer.TYPE, String::class.java
                )
                val opPostNotificationValue =
                    appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD)
                // Reads the static op code; for a static field the object argument to get is
                // ignored.
                val value = opPostNotificationValue.get(Int::class.java) as Int
                // Only MODE_ALLOWED counts as enabled; any other mode returns false.
                return checkOpNoThrowMethod.invoke(
                    appOps,
                    value,
                    context.applicationInfo.uid,
                    context.packageName
                ) as Int == AppOpsManager.MODE_ALLOWED
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannelGroup(context: Context, id: String?, name: String?) {
        val group = NotificationChannelGroup(id, name)
        // A null manager makes this do nothing.
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        notificationManager?.createNotificationChannelGroup(group)
    }

    fun postNotification(
        context: Context, largeIcon: Int, smallIcon: Int, contentTitle: String,
        subText: String, contentText: String, number: Int, ticker: String?,
        views: RemoteViews?, notificationId: Int, channelId: String?,
        intent: PendingIntent?
    ) {
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        // When this returns false, a settings page has already opened and this call posts nothing.
        if (!ensureChannelEnabled(
                context,
                notificationManager,
                channelId
            )
        ) {
            return
        }
        // On O and above the builder takes a channel id, so channelId must not be null there or
        // the !! throws.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(
                context,
                channelId!!
            )
        } else {
            NotificationCompat.Builder(context)
        }
        // An empty title, text or subtext becomes null so that row is left out, and a null or
        // empty ticker becomes DEFAULT_MESSAGE. With null views the standard layout is used, and
        // the same PendingIntent serves as both tap and full-screen intent.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
            .setSmallIcon(smallIcon)
            .setContentText(if (TextUtils.isEmpty(contentText)) null else contentText)
            .setContentTitle(if (TextUtils.isEmpty(contentTitle)) null else contentTitle)
            .setSubText(if (TextUtils.isEmpty(subText)) null else subText)
            .setNumber(number)
            .setTicker(if (TextUtils.isEmpty(ticker)) DEFAULT_MESSAGE else ticker)
            .setContent(views)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setAutoCancel(true)
            .setDefaults(3)
            .setContentIntent(intent)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setFullScreenIntent(intent, true)
        // Posting with an id that is already shown replaces that notification; auto-cancel removes
        // it when tapped.
        notificationManager?.notify(notificationId, builder.build())
    }

    fun cancelNotification(context: Context) {
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        if (!ensureChannelEnabled(
                context,
                notificationManager,
                CHANNEL_ID
            )
        ) {
            return
        }
        // Removes only the notification with id 0, the one the non-counting methods post, and
        // entries with unreadCount ids stay. Because ensureChannelEnabled runs first, blocked
        // notifications open settings instead of cancelling.
        notificationManager?.cancel(0)
    }

    /**
     * Names looked up by reflection in isNotificationEnabled below Android N.
     */
    const val CHECK_OP_METHOD = "checkOpNoThrow"
    const val OP_POST_NOTIFICATION_FIELD = "OP_POST_NOTIFICATION"
}
