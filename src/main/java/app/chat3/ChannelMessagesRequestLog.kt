/*
 * Builds a log text with the message count and channel id of a channel messages request.
 */
package app.chat3

import app.model2.ChatMessage

internal class ChannelMessagesRequestLog(
    private val messages: List<ChatMessage>,
    private val channelId: Int
): () -> String {
    override fun invoke(): String {
        return "requestChanelMessages size=${messages.size} cid=$channelId"
    }
}
