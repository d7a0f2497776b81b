/*
 * Posts and removes the update notifications through the NotificationManager handed to init. init
 * also registers the high-importance channel that the builders name. Progress and finish
 * notifications share id 176, so the finish notification replaces the progress bar in place and
 * cancel() removes whichever one is showing. Every call goes through the nullable manager, so
 * these calls do nothing before init or after init is given null.
 */
package app.versionupdate

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.util.MainThread
import com.norvivex.flex.novatek.R
import java.io.File

class UpdateNotifier : Notifier {

    private var notificationManager: NotificationManager? = null

    override fun init(resources: Resources, notificationManager: NotificationManager?) {
        AutoTagLogger.debug { StringBuilder("setNotificationManager ").append(notificationManager).toString() }
        this.notificationManager = notificationManager
        // Notification channels exist only from Android O onward. Creating a channel with an
        // existing id updates its name, so repeated init calls only refresh that name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) MainThread.post {
            val channel = NotificationChannel(
                "norvivex_version_update",
                resources.getString(R.string.version_update_channel),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Reads the manager current at the time the block runs
            this.notificationManager?.createNotificationChannel(channel)
        }
    }

    override fun showFinishNotification(context: Context, version: String, path: String) {
        AutoTagLogger.debug { StringBuilder("createAndShowFinishNotification tid=").append(Thread.currentThread().name).toString() }
        // The path is resolved under the app's external Downloads directory, taken from
        // AppComponentHolder rather than from the context argument. For example, path "app.apk"
        // becomes app.apk inside that directory.
        val downloadDir = File(
            AppComponentHolder.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            path
        )
        val notification = UpdateNotificationBuilder(context).apply {
            setNotificationId(176)
            text = version
            file = downloadDir
        }.build()
        notificationManager?.notify(176, notification)
    }

    override fun showProgressNotification(context: Context, version: String, progress: Int) {
        AutoTagLogger.debug { StringBuilder("createAndShowProgressNotification tid=").append(Thread.currentThread().name).toString() }
        val progressNotification = DownloadNotificationBuilder(context).apply {
            notificationId = 176
            title = context.getString(R.string.file_transfer_downloading)
            text = context.getString(R.string.file_transfer_lastversion_downloading, version)
            iconRes = R.drawable.ic_notif_download
            // This is a determinate bar with a maximum of 100, so a progress of 40 shows 40
            // percent. Values are passed through unclamped.
            setProgress(100, progress, false)
        }.build()
        notificationManager?.notify(176, progressNotification)
    }

    override fun cancel() {
        AutoTagLogger.debug { "cancel" }
        notificationManager?.cancel(176)
    }
}
