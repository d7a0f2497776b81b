package app.messagelist

import app.analytics.AutoTagLogger
import app.chat2.ChatFeature
import app.chat2.HideNotificationLog
import app.chat2.MatchesIdPredicate

class MessageSelectionRemover(private val messageId: Int) : (ChatFeature) -> Unit {
    override fun invoke(feature: ChatFeature) {
        AutoTagLogger.debug(HideNotificationLog)
        // The stored notifications for this id are cleared, the shown one cancelled by its chat.
        val notification = feature.sentNotifications.firstOrNull(MatchesIdPredicate(messageId))
        feature.sentNotifications.removeAll(MatchesIdPredicate(messageId))
        if (notification != null) {
            // The notification is cancelled by the message's chat id, only when one was shown
            // for the message.
            feature.notificationHelper?.cancelNotification(notification.chatId)
        }
    }
}
