package app.messagelist

import app.analytics.AutoTagLogger
import app.chat2.ChatFeature
import app.chat2.HideNotificationLog
import app.chat2.MatchesIdPredicate

class MessageSelectionRemover(private val messageId: Int) : kotlin.jvm.functions.Function1<ChatFeature, Unit> {
    override fun invoke(it: ChatFeature) {
        AutoTagLogger.debug(HideNotificationLog)
        // Clears stored notifications for this id even when the message itself is not found.
        it.sentNotifications.removeAll(MatchesIdPredicate(messageId))
        // chatController!! throws if the controller is null.
        val message = it.chatController!!.findMessage(messageId)
        if (message != null) {
            // The notification is cancelled by the message's chat id, only when the message is
            // found.
            it.notificationHelper?.cancelNotification(message.chatId)
        }
    }
}
