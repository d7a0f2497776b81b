/*
 * Builds a log text giving the message count for an all-chats request.
 */
package app.chat3

import app.model2.ChatMessage

internal class AllMessagesRequestLog(
    val messages: List<ChatMessage>
) : () -> Any {
    override fun invoke(): Any {
        return "requestMessagesForAllChats size=${messages.size}"
    }
}
