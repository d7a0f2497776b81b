/*
 * Registers a default-importance notification channel for the service and takes the channel's
 * visible name from a string resource.
 */
package app.connection2

import android.app.NotificationChannel
import android.app.NotificationManager
import com.norvivex.flex.novatek.R

/**
 * Builds the notification channel with id "norvivex"; badges are hidden.
 */
class CreateChannelAction(private val service: NotificationService) : Function0<Unit> {
    override fun invoke() {
        val channel = NotificationChannel(
            /* id = */ "norvivex",
            /* name = */ getString2(
                context = service.context!!,
                resId = R.string.service_notification_channel
            ),
            /* importance = */ NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            setShowBadge(false)
        }
        // If there is no notification manager, no channel is created and no error is raised.
        service.getNotificationManager()?.createNotificationChannel(channel)
    }
}
