/*
 * Keeps a message only if timestampGate.isBeforeTimestamp passes for its channel and time and
 * messageAgeFilter accepts it under ageLimit; && skips the age check otherwise.
 */
package app.messages2

import app.ui.messages.TextMessage

class MessageMatchPredicate(
    private val owner: SyncUseCase,
    private val ageLimit: Int
) : Function1<TextMessage, Boolean> {
    override fun invoke(message: TextMessage): Boolean =
        owner.timestampGate.isBeforeTimestamp(message.channelId, message.timestamp) &&
                message.timestamp.run { owner.messageAgeFilter.isWithin(this, ageLimit) }
}
