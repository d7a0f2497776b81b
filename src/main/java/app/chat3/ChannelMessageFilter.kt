/*
 * Predicate keeping chat messages whose channelId equals the given one, logging each rejected
 * message as an error through AutoTagLogger.
 */
package app.chat3

import app.analytics.AutoTagLogger
import app.model2.ChatMessage

internal class ChannelMessageFilter(
    private val channelId: Int
): (ChatMessage) -> Boolean {
    override fun invoke(m: ChatMessage): Boolean {
        val filter = m.channelId == channelId

        if (!filter) {
            AutoTagLogger.error(ChannelMessagesFailureLog(filter))
        }

        return filter
    }
}
