/*
 * Creates and registers a notification channel with default importance, named from a string
 * resource, with badges turned off.
 */
package app.startup

import android.app.NotificationChannel
import android.app.NotificationManager
import com.norvivex.flex.novatek.R

internal class NotificationChannelSetup(private val owner: AppComponent) : () -> Unit {
    override fun invoke() {
        val name = owner.context.resources.getString(R.string.service_notification_channel)
        val channel = NotificationChannel(
            "norvivex",
            name,
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        channel.setShowBadge(false)
        // Registering a channel id that already exists updates that channel's name instead of
        // adding a second channel.
        owner.context.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
    }
}
