/*
 * Posts and cancels emergency notifications through NotificationManagerCompat and remembers the
 * per-user ones in a concurrent map. The builder's class picks the tag. Call and video
 * notifications are stored by user id and shown under system id 78940 plus that id, so one user's
 * call and video notifications share a slot. The two deferred kinds are shown under their tag
 * alone and are not stored. Cancelling goes through removeNotification, which, for per-user tags,
 * also drops the map entry and passes the id to idTracker.release.
 */
package app.emergency6

import android.app.Notification
import androidx.core.app.NotificationManagerCompat
import app.analytics.AutoTagLogger
import app.notification.BaseNotificationBuilder
import app.transfer.IdTracker
import java.util.concurrent.ConcurrentHashMap

class NotificationRegistry(
    private var notificationManager: NotificationManagerCompat?,
    private val idTracker: IdTracker
) {
    /**
     * Holds only call and video entries, keyed by user id; the wrapper's tag tells the two kinds
     * apart.
     */
    val notifications = ConcurrentHashMap<Int, NotificationWrapper>()

    fun showNotification(id: Int, builder: BaseNotificationBuilder) {
        AutoTagLogger.debug { "createAndShowNotification id=$id" }

        // An unknown builder throws before build, so nothing is posted or stored.
        val tag = when (builder) {
            is EmergencyCallNotification -> 78940
            is EmergencyVideoNotification -> 80000
            is DeferredEmergencyNotification -> 78743
            is DeferredEmergencyNotification2 -> 78145
            else -> throw IllegalStateException("Unknown emergency notification type")
        }
        val notification = builder.build()
        // With a null manager the map is still updated, but nothing is shown.
        when (tag) {
            78145 -> notificationManager?.notify(tag, notification)
            78743 -> notificationManager?.notify(tag, notification)
            78940 -> {
                notifications[id] = NotificationWrapper(tag, notification)
                notificationManager?.notify(tag + id, notification)
            }
            80000 -> {
                notifications[id] = NotificationWrapper(tag, notification)
                notificationManager?.notify(78940 + id, notification)
            }
        }
    }

    /**
     * Tags other than the four known ones are ignored.
     */
    fun cancelNotificationsExcept(tag: Int, ids: List<Int>) {
        AutoTagLogger.debug { "cancel tag=$tag, exceptIds=$ids, totalCount=${notifications.size}" }

        when (tag) {
            78940 -> filterNotificationsAndRemove(78940, ids, tag)
            80000 -> filterNotificationsAndRemove(80000, ids, tag)
            78743 -> removeNotification(-1, tag)
            78145 -> removeNotification(-1, tag)
        }
    }

    /**
     * Unlike cancelNotificationsExcept, this does nothing at all when the manager is null, not
     * even the map update.
     */
    fun hideNotification(id: Int, tag: Int) {
        AutoTagLogger.debug { "hideNotification id=$id" }

        notificationManager?.let { _ ->
            removeNotification(id, tag)
        }
    }

    private fun filterNotificationsAndRemove(tag: Int, ids: List<Int>, removeTag: Int) {
        // Map.filter builds a new map, so removing entries while iterating its result leaves the
        // iteration unaffected.
        notifications.filter { (id, notification) ->
            notification.tag == tag && !ids.contains(id)
        }.forEach { (id, _) ->
            removeNotification(id, removeTag)
        }
    }

    private fun removeNotification(id: Int, tag: Int) {
        when (tag) {
            78743 -> notificationManager?.cancel(tag)
            78145 -> notificationManager?.cancel(tag)
            78940 -> {
                notifications.remove(id)
                notificationManager?.cancel(tag + id)
                idTracker.release(id)
            }
            80000 -> {
                notifications.remove(id)
                notificationManager?.cancel(78940 + id)
                idTracker.release(id)
            }
        }
    }

    data class NotificationWrapper(
        val tag: Int,
        val notification: Notification
    )
}
