/*
 * Predicate keeping chat messages where the given user is the userId or the senderId, logging kept
 * messages at debug level and rejected ones as errors.
 */
package app.chat3

import app.analytics.AutoTagLogger
import app.model2.ChatMessage

internal class UserMessageFilter(
    private val userId: Int
): (ChatMessage) -> Boolean {
    override fun invoke(m: ChatMessage): Boolean {
        val filter = m.userId == userId || m.senderId == userId
        if (filter) {
            AutoTagLogger.debug(UserMessageRequestLog(filter, m))
        } else {
            AutoTagLogger.error(UserMessagesFailureLog( filter))
        }
        return filter
    }
}
