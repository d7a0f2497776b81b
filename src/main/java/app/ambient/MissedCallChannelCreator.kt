package app.ambient

import android.app.NotificationChannel
import android.app.NotificationManager
import com.norvivex.flex.novatek.R

/**
 * Creates the "norvivex_missed" notification channel the missed-call notifications are posted
 * to (run through AppBootstrap, so only on Android 8 or later).
 */
class MissedCallChannelCreator(private val notifier: MissedCallNotifier) : () -> Unit {
    override fun invoke() {
        val context = notifier.context
        val channel = NotificationChannel(
            "norvivex_missed",
            context.resources.getString(R.string.action_history_missed_calls),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Creating a channel that already exists with the same id changes nothing.
        notifier.notificationManager.createNotificationChannel(channel)
    }
}
