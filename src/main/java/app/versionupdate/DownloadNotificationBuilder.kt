/*
 * Builds the ongoing download-progress notification on the "norvivex_version_update" channel.
 * Callers assign the title, text, icon and id first. build() applies them, adds a Cancel action
 * aimed at NorvivexService when no action exists yet, and sets a high priority before handing off
 * to the base builder.
 */
package app.versionupdate

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.notification.BaseNotificationBuilder
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService

public class DownloadNotificationBuilder(context: Context) : BaseNotificationBuilder(context, "norvivex_version_update") {

    /**
     * These are lateinit and build() reads both title and text, so calling it before both are
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    lateinit var text: String
    var iconRes: Int = 0
    @JvmField
    var notificationId = -1

    override fun setNotificationId(notificationId: Int): DownloadNotificationBuilder {
        this.notificationId = notificationId
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun build(): Notification {
        val context = mContext
        val notificationId = notificationId
        val title = title
        val text = text
        val iconRes = iconRes

        setContentTitle(title)
        setContentText(text)
        setSmallIcon(iconRes)

        setOnlyAlertOnce(true)
        setOngoing(true)

        // This check stops a second build() on the same builder from adding a duplicate Cancel
        // button, because addAction appends to this list.
        if (mActions.isEmpty()) {
            val cancelIntent = Intent(context, NorvivexService::class.java)
            cancelIntent.action = "tasstaclient.action.CANCEL_UPDATE"
            cancelIntent.putExtra("id", notificationId)
            // FLAG_UPDATE_CURRENT with request code 0 overwrites the extras of any earlier pending
            // intent, so the latest id is delivered. FLAG_IMMUTABLE is added only above API 30.
            val cancelPendingIntent = PendingIntent.getService(
                context,
                0,
                cancelIntent,
                (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
            )
            addAction(
                R.drawable.ic_notif_logout,
                context.getString(android.R.string.cancel),
                cancelPendingIntent
            )
        }

        // Priority 4 is above PRIORITY_MAX (2); it is set on N and later, and PRIORITY_HIGH before that.
        setPriority(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 4 else NotificationCompat.PRIORITY_HIGH)

        return super.build()
    }
}
