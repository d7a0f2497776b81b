/*
 * Reads the message by id when createCompletable is called and decides there whether to return a
 * confirming completable or an empty one. The eligibility check is not repeated at subscription,
 * so a state change in between is not seen.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.MessageAuthor
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.Completable

/**
 * Confirms only a direct message with direction 1 that needs confirmation and is not
 * yet CONFIRMED.
 */
class CancelTransferUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<CancelTransferUseCase.MessageIdParams>(scheduler) {

    /**
     * Extension on the params, so messageId resolves against the params object while repository
     * resolves against the use case.
     */
    fun MessageIdParams.invoke(): Completable {
        // An id with no stored message completes without a confirm.
        val msgEntry = repository.getMessage(messageId) ?: return CompletableEmpty.INSTANCE
        if (
            msgEntry.isDirect &&
            msgEntry.direction == 1 &&
            msgEntry.requireConfirmation &&
            msgEntry.state != MessageAuthor.CONFIRMED
        ) {
            // Deferred, so the repository confirm runs only on subscription.
            return CompletableFromCallable(CancelTransferTask(this@CancelTransferUseCase,this))
        }
        // Messages that are not direct, have another direction, need no confirmation or are
        // already CONFIRMED complete empty.
        return CompletableEmpty.INSTANCE
    }

    override fun createCompletable(params: MessageIdParams): Completable {
        return params.invoke()
    }

    class MessageIdParams(val messageId: Int)
}
