/*
 * Builds a completable that marks a stored message through the repository, but only for a direct
 * message with direction 1 whose state is SENT_TO_SERVER, SENT_TO_RECEIVER or SEEN. Any other
 * message, or a missing one, yields an empty completable.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.MessageAuthor
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.Completable

class AcknowledgeUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<AcknowledgeUseCase.AcknowledgeParams>(scheduler) {

    fun AcknowledgeParams.invoke(): Completable {
        // An id with no stored message completes at once without touching the repository.
        val msgEntry = repository.getMessage(messageId) ?: return CompletableEmpty.INSTANCE
        if (
            msgEntry.isDirect &&
            msgEntry.direction == 1 &&
            (
                msgEntry.state == MessageAuthor.SENT_TO_SERVER ||
                    msgEntry.state == MessageAuthor.SENT_TO_RECEIVER ||
                    msgEntry.state == MessageAuthor.SEEN
                )
        ) {
            // The mark runs inside MarkMessageTask only when the returned completable is
            // subscribed.
            return CompletableFromCallable(MarkMessageTask(this@AcknowledgeUseCase,msgEntry))
        }
        return CompletableEmpty.INSTANCE
    }

    override fun createCompletable(params: AcknowledgeParams): Completable {
        return params.invoke()
    }

    class AcknowledgeParams(val messageId: Int)
}
