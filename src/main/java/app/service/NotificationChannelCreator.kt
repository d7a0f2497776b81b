package app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import com.norvivex.flex.novatek.R

internal class NotificationChannelCreator(
    private val service: ServiceDependencies
) : () -> Unit {

    /**
     * The id "norvivex" is fixed; recreating an existing channel keeps the user's changed settings,
     * so importance changes here won't apply to existing installs.
     */
    override fun invoke() {
        val channel = NotificationChannel(
            "norvivex",
            service.context.resources.getString(
                R.string.service_notification_channel
            ), NotificationManager.IMPORTANCE_DEFAULT
        ).apply { setShowBadge(false) }

        val manager = service.context.getSystemService(NotificationManager::class.java)
        manager!!.createNotificationChannel(channel)
    }
}
