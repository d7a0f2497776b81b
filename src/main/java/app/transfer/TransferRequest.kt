package app.transfer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.util.FileUtils
import androidx.core.app.NotificationCompat
import com.norvivex.flex.novatek.R
import java.io.File
import java.net.URLConnection

/**
 * One upload or download of the transfer service, shown as a notification with the request id.
 * The notification tells the progress, then the result; a finished download's opens its file.
 */
class TransferRequest(private val service: FileTransferService2, val id: Int, private val title: String) {

    private var target: File? = null

    private val notificationManager: NotificationManager
        get() = service.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The local file of the transfer, known once the download has a name. */
    fun setFile(file: File) {
        target = file
    }

    fun onStart() {
        notify(service.context.getString(R.string.file_transfer_select), true, 0)
    }

    fun onProgress(percent: Int) {
        notify(title, true, percent)
    }

    fun onSuccess() {
        service.activeTransfers.remove(id)
        notify(target?.name ?: title, false, 100, target?.let(::openIntent))
    }

    fun onError(error: Throwable) {
        service.activeTransfers.remove(id)
        notify(error.message ?: title, false, 0)
    }

    private fun notify(text: String, ongoing: Boolean, percent: Int, open: PendingIntent? = null) {
        val builder = NotificationCompat.Builder(service.context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notif_messages)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(ongoing)
            .setAutoCancel(!ongoing)
        if (ongoing) builder.setProgress(100, percent, percent == 0)
        if (open != null) builder.setContentIntent(open)
        notificationManager.notify(id, builder.build())
    }

    /** A tap on the finished download's notification opens [file] in an app that shows its type. */
    private fun openIntent(file: File): PendingIntent {
        val context = service.context
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileUtils.getFileUri(context, file), URLConnection.guessContentTypeFromName(file.name) ?: "*/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val CHANNEL_ID = "norvivex"
    }
}
