package app.taskmanager2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.welsafen.KoinLocator
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent

/**
 * Posts the task manager's notifications on the "task_manager" channel, one per issue id: a new,
 * changed or deleted issue, or an issue's changes as text. A tap opens the task list.
 */
class TaskNotifier(val context: Context) : KoinComponent {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Announces issue [id] by its [subject]: deleted, changed ([edited]) or new. */
    fun showSimpleNotification(id: Int, subject: String?, deleted: Boolean, edited: Boolean) {
        val text = context.getString(
            when {
                deleted -> R.string.task_deleted
                edited -> R.string.task_updated
                else -> R.string.task_created
            }
        )
        notify(id, subject, text)
    }

    /** Shows what changed in issue [id], one change a line. */
    fun showUpdatedTaskNotification(id: Int, subject: String?, summary: String) {
        notify(id, subject, summary.ifEmpty { context.getString(R.string.task_updated) })
    }

    private fun notify(id: Int, subject: String?, text: String) {
        val intent = KoinLocator(this)().createLoginIntent(context)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", TaskManagerFeature::class.java.canonicalName)
        val flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_taskmanager_inactive)
            .setContentTitle(subject ?: "#$id")
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
            .setAutoCancel(true)
            .build()
        notificationManager.notify(TAG, id, notification)
    }

    companion object {
        /** The channel NotificationChannelSetup creates for the task manager. */
        const val CHANNEL_ID = "task_manager"
        /** Tag of the notifications, so that issue ids do not clash with other notification ids. */
        const val TAG = "task_manager"
    }
}
