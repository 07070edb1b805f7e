/*
 * Posts, cancels and gates app notifications through one shared object. Every show and
 * showWithNewId overload fills in defaults and passes the call on to the seven-argument show. That
 * show picks fixed icons and calls showNotification. showNotification first asks
 * ensureChannelEnabled, which opens a settings screen and stops the post when notifications or the
 * target channel are switched off. Ids are either 0, so those posts replace one another, or come
 * from the shared unreadCount counter.
 */
package notify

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
import cn.buding.core.R

/**
 * unreadCount doubles as the notification id. showWithNewId raises it first, so each post gets a new
 * id (1, 2, 3...). The show overloads pass 0, so they replace one another.
 */
object NotificationHelper {
    /**
     * Ticker text used whenever the given ticker is empty; the seven-argument show always passes
     * an empty ticker, so every post routed through it carries this text.
     */
    const val DEFAULT_TEXT = "您有一条新的消息"

    private var unreadCount = 0

    fun getUnreadCount(): Int {
        return unreadCount
    }

    /**
     * Resetting restarts id numbering: after setUnreadCount(0), the next showWithNewId posts under
     * id 1 and replaces any notification still shown with that id.
     */
    fun setUnreadCount(count: Int) {
        unreadCount = count
    }

    /**
     * Increments before posting, so with unreadCount at 2 this posts under id 3 on the chat
     * channel with no custom view.
     */
    fun showWithNewId(context: Context, contentTitle: String, contentText: String, pendingIntent: PendingIntent?) {
        unreadCount++
        show(context, contentTitle, contentText, null, unreadCount, CHAT_CHANNEL_ID, pendingIntent)
    }

    fun showWithNewId(
        context: Context,
        contentTitle: String,
        contentText: String,
        views: RemoteViews?,
        pendingIntent: PendingIntent?
    ) {
        unreadCount++
        show(
            context,
            contentTitle,
            contentText,
            views,
            unreadCount,
            CHAT_CHANNEL_ID,
            pendingIntent
        )
    }

    /**
     * 显示自定义通知(包含缩放图)
     *
     * @param context
     * @param smallIconId
     * @param bigIconId
     * @param contentTitle
     * @param subText
     * @param contentText
     * @param number
     * @param ticker
     * @param remoteViews
     * @param notificationId
     * @param channelId
     * @param pendingIntent
     */
    fun showNotification(
        context: Context,
        smallIconId: Int,
        bigIconId: Int,
        contentTitle: String,
        subText: String,
        contentText: String,
        number: Int,
        ticker: String?,
        remoteViews: RemoteViews?,
        notificationId: Int,
        channelId: String?,
        pendingIntent: PendingIntent?
    ) {
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        // Returns before anything is built when notifications or the channel are off; by then the
        // user has already been sent to a settings screen.
        val enabled = ensureChannelEnabled(context, manager, channelId)
        if (!enabled) {
            return
        }
        // On O and above a channel id is required, so a null channelId throws here; below O the
        // channel id is not used.
        val builder =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationCompat.Builder(context, channelId!!) else NotificationCompat.Builder(
            context
        )
        val bigIconBmp =
            BitmapFactory.decodeResource(context.resources, smallIconId)
        // Empty title, text and subtext become null so the field is left out rather than shown
        // blank. The same pending intent serves as both the tap action and the full-screen intent,
        // and auto-cancel removes the notification once it is tapped.
        builder.setLargeIcon(bigIconBmp).setSmallIcon(bigIconId)
            .setContentText(if (TextUtils.isEmpty(contentText)) null else contentText)//设置内容
            .setContentTitle(if (TextUtils.isEmpty(contentTitle)) null else contentTitle)//设置标题
            .setSubText(if (TextUtils.isEmpty(subText)) null else subText)
            .setNumber(number)
            .setTicker(if (TextUtils.isEmpty(ticker)) DEFAULT_TEXT else ticker)
            .setContent(remoteViews)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setAutoCancel(true)
            .setDefaults(3)
            .setContentIntent(pendingIntent)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setFullScreenIntent(pendingIntent, true)
        // Posting under an id that is already on screen replaces that notification instead of
        // adding another; with a null manager nothing is posted.
        manager?.notify(notificationId, builder.build())
    }

    /**
     * 显示通知
     *
     * @param context
     * @param contentTitle
     * @param contentText
     * @param pendingIntent
     */
    fun show(
        context: Context,
        contentTitle: String,
        contentText: String,
        pendingIntent: PendingIntent?
    ) {
        // Uses id 0 and the chat channel, so it replaces the previous id-0 post and is the post
        // that cancelNotification removes.
        show(
            context,
            contentTitle,
            contentText,
            null,
            0,
            CHAT_CHANNEL_ID,
            pendingIntent
        )
    }

    fun show(
        context: Context,
        contentTitle: String,
        contentText: String,
        views: RemoteViews?,
        pendingIntent: PendingIntent?
    ) {
        show(
            context,
            contentTitle,
            contentText,
            views,
            0,
            CHAT_CHANNEL_ID,
            pendingIntent
        )
    }

    fun show(
        context: Context,
        contentTitle: String,
        contentText: String,
        channelId: String,
        pendingIntent: PendingIntent?
    ) {
        show(
            context,
            contentTitle,
            contentText,
            null,
            0,
            channelId,
            pendingIntent
        )
    }

    fun show(
        context: Context,
        contentTitle: String,
        contentText: String,
        remoteViews: RemoteViews?,
        channelId: String,
        pendingIntent: PendingIntent?
    ) {
        show(
            context,
            contentTitle,
            contentText,
            remoteViews,
            0,
            channelId,
            pendingIntent
        )
    }

    fun showWithNewId(
        context: Context,
        contentTitle: String,
        contentText: String,
        channelId: String,
        pendingIntent: PendingIntent?
    ) {
        // The counter is shared across channels, so these ids do not repeat even when posts go to
        // different channels.
        unreadCount++
        show(
            context,
            contentTitle,
            contentText,
            null,
            unreadCount,
            channelId,
            pendingIntent
        )
    }

    /**
     * 显示通知,每次使用新的通知id
     *
     * @param context
     * @param contentTitle
     * @param contentText
     * @param channelId
     * @param remoteViews
     * @param pendingIntent
     */
    fun showWithNewId(
        context: Context,
        contentTitle: String,
        contentText: String,
        channelId: String,
        remoteViews: RemoteViews?,
        pendingIntent: PendingIntent?
    ) {
        unreadCount++
        show(
            context,
            contentTitle,
            contentText,
            remoteViews,
            unreadCount,
            channelId,
            pendingIntent
        )
    }

    /**
     * Every other show and showWithNewId overload ends here; it fixes both icon resources and
     * passes an empty subtext, an empty ticker and number 0 to showNotification.
     */
    fun show(
        context: Context,
        contentTitle: String,
        contentText: String,
        remoteViews: RemoteViews?,
        notificationId: Int,
        channelId: String,
        pendingIntent: PendingIntent?
    ) {

        //设置图标,一般采用大图标且用app图标去代替,这样体验最统一
        val smallIconId = R.drawable.ksad_notification_default_icon
        val bigIconId = R.drawable.ksad_notification_small_icon
        showNotification(
            context,
            smallIconId,
            bigIconId,
            contentTitle,
            "",
            contentText,
            0,
            "",
            remoteViews,
            notificationId,
            channelId,
            pendingIntent
        )
    }

    /**
     * 判断是否有通知权限
     *
     * @param context
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun areNotificationsEnabled(context: Context): Boolean {
        // From N the support library answers directly; older versions query the app-ops service
        // through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val compat = NotificationManagerCompat.from(context)
            return compat.areNotificationsEnabled()
        } else {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.packageName
            val uid = appInfo.uid
            try {
                // Looks up checkOpNoThrow and the OP_POST_NOTIFICATION constant by name, then
                // checks that op for this app's uid and package.
                val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod =
                    appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String::class.java)
                val opPostNotificationValue =
                    appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)
                val value = opPostNotificationValue.get(Integer.TYPE) as Int
                return checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Any reflection failure is logged and treated as enabled, so posting is not blocked
            // when the check cannot be made.
            return true
        }
    }

    /**
     * 提供多种方式支持进入设置
     *
     * @param context
     */
    private fun openNotificationSettings(context: Context, channelId: String?) {
        val intent = Intent()
        // On O and above the page for one channel opens when a channel id is given; otherwise the
        // app's notification page opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            if (TextUtils.isEmpty(channelId)) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)

        } else {//5.0以下跳转到系统设置页面
            intent.setAction(Settings.ACTION_SETTINGS)
        }

        // NEW_TASK is needed because the context may be an application or service context rather
        // than an activity, and starting an activity from those requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(
        context: Context,
        channelId: String,
        channelName: String,
        importance: Int
    ) {
        // These settings take effect only when the channel is first created; creating a channel
        // whose id already exists does not override what the user has changed.
        val notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.setShowBadge(false)
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(false)
        notificationChannel.setSound(null, null)
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
        notificationChannel.setLightColor(Color.BLUE)
        notificationChannel.setBypassDnd(true)
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        manager?.createNotificationChannel(notificationChannel)
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun ensureChannelEnabled(context: Context, manager: NotificationManager?, channelId: String?): Boolean {
        // Checked first: when the app's notifications are off, the app-level page opens (null
        // channel id) whichever channel was asked for.
        if (!areNotificationsEnabled(context)) {
            openNotificationSettings(context, null)
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel that does not exist yet comes back null and passes, so run createChannel
            // before posting; only a channel set to IMPORTANCE_NONE stops the post and opens that
            // channel's page.
            val channel = manager?.getNotificationChannel(channelId)
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                openNotificationSettings(context, channel.id)
                return false
            }
        }
        return true
    }

    fun cancelNotification(context: Context) {
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        // Runs the same check as posting, so when notifications are off this opens settings
        // instead of cancelling.
        val enabled = ensureChannelEnabled(context, manager, CHAT_CHANNEL_ID)
        if (!enabled) {
            return
        }
        // Only id 0 is removed, which covers the show overloads; ids from showWithNewId stay on
        // screen.
        manager?.cancel(0)
    }

    fun createChannel(context: Context) {
        //创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from O, so on older versions nothing is created.
            createNotificationChannel(context, CHAT_CHANNEL_ID, "新消息通知", NotificationManager.IMPORTANCE_HIGH)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannelGroup(context: Context, chatGroupId: String?, chatGroupName: String?) {
        //创建NotificationChannelGroup
        val notificationChannelGroup = NotificationChannelGroup(chatGroupId, chatGroupName)
        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        manager?.createNotificationChannelGroup(notificationChannelGroup)
    }

    /**
     * Names of AppOpsManager members looked up by reflection in areNotificationsEnabled.
     */
    private const val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
    private const val CHECK_OP_NO_THROW = "checkOpNoThrow"

    const val CHAT_CHANNEL_ID = "chat"
}
