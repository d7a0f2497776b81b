package app.messagelist

import app.analytics.AutoTagLogger
import app.chat2.ChatFeature
import app.chat2.HideNotificationLog
import app.chat2.MatchesIdPredicate

class MessageSelectionRemover(private val messageId: Int) : (ChatFeature) -> Unit {
    override fun invoke(it: ChatFeature) {
        AutoTagLogger.debug(HideNotificationLog)
        // The stored notifications for this id are cleared, the shown one cancelled by its chat.
        val notification = it.sentNotifications.firstOrNull(MatchesIdPredicate(messageId))
        it.sentNotifications.removeAll(MatchesIdPredicate(messageId))
        if (notification != null) {
            // The notification is cancelled by the message's chat id, only when one was shown
            // for the message.
            it.notificationHelper?.cancelNotification(notification.chatId)
        }
    }
}
