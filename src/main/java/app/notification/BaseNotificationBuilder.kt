package app.notification

import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Notification builder on a fixed notification channel. Each subclass fills in its notification in
 * build() and is told the id it is posted under.
 */
abstract class BaseNotificationBuilder(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    abstract fun setNotificationId(id: Int): BaseNotificationBuilder
}
