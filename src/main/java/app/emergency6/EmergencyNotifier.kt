/*
 * Owns the NotificationRegistry used by the manager and makes sure the emergency channel exists
 * before anything is posted. Construction wraps the context's NotificationManagerCompat in a
 * registry with a new IdTracker. It also registers a high-importance channel whose id matches the
 * one DeferredEmergencyNotification passes to its base builder. The two cancel methods remove the
 * SOS deferred notification and the other-type deferred notification by their fixed tags.
 */
package app.emergency6

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.analytics.AutoTagLogger
import app.transfer.IdTracker
import com.norvivex.flex.novatek.R

internal class EmergencyNotifier(context: Context) {

    val registry: NotificationRegistry

    init {
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        registry = NotificationRegistry(notificationManager, IdTracker())
        val resources: Resources = context.resources
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "norvivex_emergency_notification_channel",
                    resources.getString(R.string.emergency_notification_channel),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    /**
     * The empty exception list has no effect for this fixed tag; the registry simply cancels
     * system id 78743.
     */
    fun cancelDeferredEmergency() {
        AutoTagLogger.debug(DeleteDeferredEmergencyMessage)
        AutoTagLogger.debug { "cancel tag=78743" }
        registry.cancelNotificationsExcept(78743, emptyList())
    }

    fun cancelLwpDeferredEmergency() {
        AutoTagLogger.debug(DeleteLwpDeferredEmergencyMessage)
        AutoTagLogger.debug { "cancel tag=78145" }
        registry.cancelNotificationsExcept(78145, emptyList())
    }

    object DeleteDeferredEmergencyMessage : () -> String {
        override fun invoke(): String = "deleteDeferredEmergency"
    }

    object DeleteLwpDeferredEmergencyMessage : () -> String {
        override fun invoke(): String = "deleteLwpDeferredEmergency"
    }
}
