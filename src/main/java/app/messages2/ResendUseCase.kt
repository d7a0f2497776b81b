package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.MessageAuthor
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.Completable

/**
 * Marks as seen a direct message with direction 1 that has not got past SENT_TO_SERVER or
 * SENT_TO_RECEIVER.
 */
class ResendUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<ResendUseCase.ResendParams>(scheduler) {

    fun ResendParams.invoke(): Completable {
        val msgEntry = repository.getMessage(messageId) ?: return CompletableEmpty.INSTANCE
        // SEEN is not accepted here, unlike AcknowledgeUseCase.
        if (msgEntry.isDirect && msgEntry.direction == 1 && (msgEntry.state == MessageAuthor.SENT_TO_SERVER || msgEntry.state == MessageAuthor.SENT_TO_RECEIVER)) {
            // The message is marked on subscription, not when the completable is built.
            return CompletableFromCallable {
                repository.markSeen(messageId)
            }
        }
        // Missing or ineligible messages complete without being marked.
        return CompletableEmpty.INSTANCE
    }

    override fun createCompletable(params: ResendParams): Completable {
        return params.invoke()
    }

    class ResendParams(val messageId: Int)
}
