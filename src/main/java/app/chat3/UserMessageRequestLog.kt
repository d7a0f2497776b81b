/*
 * Builds a debug log text with the filter result and the status of one matched message.
 */
package app.chat3

import app.model2.ChatMessage

internal class UserMessageRequestLog(
    private val filter: Boolean,
    private val message: ChatMessage
): () -> String {
    override fun invoke(): String {
        return "requestUserMessages filter=$filter s=${message.status}"
    }
}
