/*
 * Shows a high-priority notification warning about the location share interval and listens for its
 * dismiss and "do not show again" broadcasts. Constructing the receiver recreates the notification
 * channel and registers the receiver for both actions, so it is listening before any notification
 * can fire them. showWarningNotification posts the notification with a delete intent and an action
 * button. onReceive cancels the notification on either broadcast and resets warningDismissed so a
 * later call may show it again. The "do not show again" path also calls
 * clearShareLocationIntervalWarning on the settings store.
 */
package app.location2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import app.ui.support.registerReceiverCompat
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R

class ShareLocationReceiver(
    val context: Context,
    val settings: SettingsStore,
) : BroadcastReceiver() {
    /**
     * True from the moment a warning is posted until a dismiss broadcast arrives; while true,
     * showWarningNotification returns early and posts nothing.
     */
    var warningDismissed = false

    /**
     * Both action strings are prefixed with the package and class name, and the PendingIntents and
     * the IntentFilter must use exactly these strings for onReceive to match.
     */
    val dismissAction = context.packageName + "." + ShareLocationReceiver::class.java.simpleName + ".DISMISS"
    val doNotShowAgainAction = context.packageName + "." + ShareLocationReceiver::class.java.simpleName + ".DO_NOT_SHOW_AGAIN"

    init {
        // Notification channels exist only from API 26 on. An existing channel's importance cannot
        // be changed by creating it again, so deleting it first lets the new settings take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Remove old notification channel
            try {
                getNotificationManager()?.deleteNotificationChannel(
                    "share_location")
            } catch (e: Exception) {}

            getNotificationManager()?.apply {
                val channel = NotificationChannel(
                    "share_location",
                    context.getString(R.string.share_location_warning_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = context.getString(R.string.share_location_warning_notification_channel_description)
                    setShowBadge(true)
                    enableVibration(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setAllowBubbles(true)
                    }
                }
                createNotificationChannel(channel)
            }
        }
        // The filter accepts both actions; registration happens after the channel is set up, so
        // the receiver is active as soon as construction finishes.
        context.registerReceiverCompat(this, IntentFilter(dismissAction).apply { addAction(doNotShowAgainAction) })
    }

    val dismissPendingIntent: PendingIntent
        get() {
            val intent = Intent(dismissAction)
            // On API 31 and above a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
            // is added only there.
            val flag = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Built on every read; request code 234569 with the same action gives a matching
            // PendingIntent each time, and FLAG_UPDATE_CURRENT updates it in place.
            return PendingIntent.getBroadcast(context, 234569, intent, flag)
        }

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            dismissAction -> {
                // Notification id 234569 is the id used by notify, so this removes the posted
                // warning.
                getNotificationManager()?.cancel(234569)
                // Clearing the flag lets the next showWarningNotification call post the warning
                // again.
                warningDismissed = false
            }
            doNotShowAgainAction -> {
                // Same as dismiss, but the choice is also stored in the settings.
                getNotificationManager()?.cancel(234569)
                warningDismissed = false
                settings.clearShareLocationIntervalWarning()
            }
            else -> {}
        }
    }

    /**
     * Warns that positions arrive less often than the share interval asks; shown once until it is
     * dismissed, and never again after "do not show again".
     */
    fun showWarningNotification() {
        // Example: the first call posts and sets the flag, a second call returns here, and after
        // the user swipes the warning away, dismissAction clears the flag so the next call posts
        // again.
        if (warningDismissed || !settings.isShareLocationIntervalWarning()) return
        warningDismissed = true
        val flag = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The button sends doNotShowAgainAction, which onReceive handles by cancelling and
        // updating the settings.
        val doNotShowAgainIntent = PendingIntent.getBroadcast(context, 234570, Intent(doNotShowAgainAction), flag)
        val notification = NotificationCompat.Builder(context, "share_location")
            .setSmallIcon(R.drawable.ic_map_menu_inactive)
            .setContentTitle(context.getString(R.string.share_location_warning_notification_channel_name))
            .setContentText(context.getString(R.string.share_location_warning_notification_channel_description))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDeleteIntent(dismissPendingIntent)
            .addAction(0, context.getString(R.string.share_location_warning_do_not_show_again), doNotShowAgainIntent)
            .build()
        getNotificationManager()?.notify(234569, notification)
    }

    /**
     * The cast is to a nullable type, so every caller uses safe calls and skips its work if no
     * service is returned.
     */
    fun getNotificationManager() =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
}
