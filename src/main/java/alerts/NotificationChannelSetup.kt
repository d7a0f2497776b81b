package alerts

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.novatek.R

class NotificationChannelSetup(
    private val application: FlexApplication
) : () -> Unit {
    /**
     * Creating a channel or group with an existing id updates only its name and description, so
     * calling this again is harmless.
     */
    override fun invoke() {
        val notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val id = "norvivex"
        // The id "norvivex" is fixed. Notifications posted to this channel must use the same id.
        val channel = NotificationChannel(
            id,
            application.resources.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setShowBadge(false)
        notificationManager.createNotificationChannel(channel)
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "norvivex_lwp",
                application.resources.getString(R.string.notification_channel_group_lwp_name)
            )
        )
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "norvivex_sc",
                application.resources.getString(R.string.notification_channel_group_sc_name)
            )
        )
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "norvivex_emergency",
                application.resources.getString(R.string.notification_channel_group_emergency_name)
            )
        )
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "norvivex_dispatcher",
                application.resources.getString(R.string.notification_channel_group_dispatcher_name)
            )
        )
        notificationManager.createNotificationChannelGroup(
            NotificationChannelGroup(
                "norvivex_ya",
                application.resources.getString(R.string.notification_channel_group_calriren_name)
            )
        )

        // Deleting first is the only way to apply new importance, vibration and lockscreen
        // settings, because an existing channel keeps the user's settings when it is created
        // again.
        if (notificationManager.getNotificationChannel("task_manager") != null) {
            notificationManager.deleteNotificationChannel("task_manager")
        }

        val taskManagerChannel = NotificationChannel(
            "task_manager",
            application.resources.getString(R.string.notification_channel_task_manager_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        taskManagerChannel.setShowBadge(true)
        taskManagerChannel.enableVibration(true)
        // Public visibility shows the full notification content on the lock screen.
        taskManagerChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Bubbles are only available from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            taskManagerChannel.setAllowBubbles(true)
        }
        notificationManager.createNotificationChannel(taskManagerChannel)
    }
}
