/*
 * Builds a log text with the message count and user id of a user messages request.
 */
package app.chat3

import app.model2.ChatMessage

internal class UserMessagesRequestLog(
    private val messages: List<ChatMessage>,
    private val userId: Int
): () -> String {
    override fun invoke(): String {
        return "requestUserMessages size=${messages.size} uid=$userId"
    }
}
