/*
 * Writes a conversation's message, unread and unconfirmed counts into the local chat store and
 * hands back the message list it was built with.
 */
package chat2

import app.analytics.AutoTagLogger
import app.ui.messages.TextMessage

class UpdateChatCountsAction(
    private val chatStore: ChatRepository,
    private val conversationId: Int,
    private val messages: List<TextMessage>
) : (Int, Int, Int) -> List<TextMessage> {
    override fun invoke(
        messageCount: Int,
        unreadMessageCount: Int,
        unconfirmedMessageCount: Int
    ): List<TextMessage> {
        AutoTagLogger.debug { "updateLocalChatMessageCount N mc=$messageCount umc=$unreadMessageCount $unconfirmedMessageCount" }

        // The conversation id is fixed when the action is built, while the three counts come from
        // each invoke call.
        chatStore.localStore.updateLocalChatCount(
            conversationId,
            messageCount,
            unreadMessageCount,
            unconfirmedMessageCount
        )

        return messages
    }
}
