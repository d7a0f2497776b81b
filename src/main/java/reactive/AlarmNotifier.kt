/*
 * Posts, refreshes and cancels one alarm notification that shows the time left as a clock string.
 * All methods share one builder and one notification id, so each post replaces the last one
 * instead of adding another. show() also raises a short toast before posting. update() with no
 * argument posts the last shown time again, and cancel() clears that time so a later re-post does
 * nothing.
 */
package reactive

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.text.format.DateUtils
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.audio2.PhoneControl
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import app.di.AppComponentHolder
import org.koin.java.KoinJavaComponent.inject

class AlarmNotifier(
    context: Context,
) {

    /**
     * Resolved lazily through Koin. It must be declared above pendingIntent, because that
     * initializer reads its value during construction.
     */
    val alarmLazy = inject<ComponentRegistry>(ComponentRegistry::class.java)

    val notificationBuilder =
        NotificationCompat.Builder(context, "norvivex").apply {
            setSmallIcon(R.drawable.ic_notif_yellow_alarm)

            setContentTitle(context.getString(R.string.lwp_yellow_alarm_notify_title_message))

            // This replaces the "norvivex" channel passed to the builder.
            setChannelId("norvivex_ya")
        }

    /**
     * Runs in declaration order: after the builder is set up and before the properties below it.
     * It passes the notification id to the connection component's setSyncState.
     */
    init {
        AppComponentHolder
            .component!!
            .getComponent(ConnectionApi::class.java)
            .setSyncState(NOTIFY_ALARM_ID)
    }

    val resources = context.resources

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    /**
     * Tapping the notification opens the login intent with the task cleared and the feature class
     * name as an extra. The request code and the notification id share one value.
     */
    val pendingIntent: PendingIntent = PendingIntent.getActivity(
        context,
        NOTIFY_ALARM_ID,
        alarmLazy.value
            .createLoginIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(
                "feature", CalriRenFeature::class.java.canonicalName
            ),
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // FLAG_IMMUTABLE is added only above API level R, that is from API 31 on. Older levels
            // get FLAG_UPDATE_CURRENT alone.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    )

    val tracker = AppComponentHolder
        .component!!
        .getComponent(PhoneControl::class.java)

    val reminderToast = Toast.makeText(context, R.string.lwp_yellow_alarm_toast_message, Toast.LENGTH_SHORT)

    fun cancelNotification() {
        notificationManager.cancel(NOTIFY_ALARM_ID)
    }

    /** Seconds left as last shown; 0 while no alarm is shown. */
    private var shownSeconds = 0L

    /** Shows the alarm with the time left and reminds the user with a toast. */
    fun show(remainingSeconds: Long) {
        // Only show() raises the toast; plain update() calls post silently.
        reminderToast.show()
        update(remainingSeconds)
    }

    /** Replaces the time left in the shown alarm, without sounding again. */
    fun update(remainingSeconds: Long) {
        // Stored before posting so that update() without arguments can repeat this value. Zero or
        // a negative value is stored but is never posted again.
        shownSeconds = remainingSeconds
        // formatElapsedTime renders seconds as minutes and seconds, so 125 becomes 02:05.
        // setOnlyAlertOnce stops repeated posts under the same id from alerting again.
        notificationBuilder
            .setContentText(DateUtils.formatElapsedTime(remainingSeconds))
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
        notificationManager.notify(NOTIFY_ALARM_ID, notificationBuilder.build())
    }

    /** Posts the shown alarm again, e.g. after the connection came back. */
    fun update() {
        // Nothing is posted before the first show() or after cancel(), because both leave
        // shownSeconds at 0.
        if (shownSeconds > 0L) update(shownSeconds)
    }

    fun cancel() {
        // Reset first so that a later update() call cannot bring the cancelled alarm back.
        shownSeconds = 0L
        cancelNotification()
    }

    companion object {

        private const val NOTIFY_ALARM_ID = 240
    }
}
