/*
 * Builds a lazy debug log line giving how many messages were requested.
 */
package chat2

import app.model2.ChatMessage

class RequestUserMessagesLog(private val messages: List<ChatMessage>) : () -> Any? {
    override fun invoke(): Any? = "requestUserMessages size=${messages.size}"
}
