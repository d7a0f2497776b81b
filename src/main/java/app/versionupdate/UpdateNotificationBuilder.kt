/*
 * Builds the notification shown once an update file is downloaded: tapping it opens the file with
 * ACTION_VIEW, and dismissing it launches TransferActionActivity with a remove action carrying the
 * notification id. Callers must set file and text before build(), because both are lateinit and
 * reading them earlier throws. setNotificationId should also come first, or -1 is used as both the
 * id and the PendingIntent request code.
 */
package app.versionupdate

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import app.analytics.AutoTagLogger
import app.notification.BaseNotificationBuilder
import app.util.FileUtils
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.transfer.TransferActionActivity
import java.io.File

class UpdateNotificationBuilder (context: Context) : BaseNotificationBuilder(context, "norvivex_version_update") {
    private var notificationId = -1
    lateinit var file: File
    lateinit var text: String

    override fun setNotificationId(id: Int): BaseNotificationBuilder {
        notificationId = id
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun build(): Notification {
        val c = mContext
        AutoTagLogger.debug(SetupFinishLog(notificationId, file))
        val newIntent = Intent()
        newIntent.action = Intent.ACTION_VIEW
        newIntent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)

        // For example, "update.apk" gets the package-archive MIME type, and other extensions leave
        // the type null.
        val type = if (file.extension.contains("apk")) "application/vnd.android.package-archive" else null

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            file.setReadable(true, true)

            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            newIntent.setDataAndType(Uri.fromFile(file), type)
        }
        else {
            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            newIntent.setDataAndType(FileProvider.getUriForFile(c, FileUtils.getAuthority(c), file), type)
        }

        val cancelIntent = Intent(c, TransferActionActivity::class.java)
        cancelIntent.action = "intent.action.transfer.notification.remove"
        cancelIntent.putExtra("id", notificationId)

        setContentTitle(c.getString(R.string.file_transfer_downloaded))
        setContentText(c.getString(R.string.file_transfer_lastversion_downloaded, text))
        setSmallIcon(R.drawable.ic_notif_download)
        // Above Android R, FLAG_IMMUTABLE is added. The content and delete intents share a request
        // code, but they differ in action and component, so they stay separate PendingIntents.
        setContentIntent(PendingIntent.getActivity(c, notificationId, newIntent, if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT))
        setDeleteIntent(PendingIntent.getActivity(c, notificationId, cancelIntent, if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT))

        setPriority(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 4 else NotificationCompat.PRIORITY_MAX)
        return super.build()
    }
}
