package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.MessageAuthor
import cq.b_2
import lq.d_2
import lq.g_2

/**
 * Cancels a transfer only for a direct message with direction 1 that needs confirmation and is not
 * yet CONFIRMED.
 */
class CancelTransferUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<CancelTransferUseCase.MessageIdParams>(scheduler) {

    fun MessageIdParams.invoke(): b_2 {
        // An unknown message id completes immediately.
        val msgEntry = repository.getMessage(messageId) ?: return d_2.a
        if (
            msgEntry.isDirect &&
            msgEntry.direction == 1 &&
            msgEntry.requireConfirmation &&
            msgEntry.state != MessageAuthor.CONFIRMED
        ) {
            // Deferred, so the repository cancel runs only on subscription.
            return g_2(CancelTransferTask(this@CancelTransferUseCase,this))
        }
        // Any message that fails the checks above completes without change.
        return d_2.a
    }

    override fun createCompletable(params: MessageIdParams): b_2 {
        return params.invoke()
    }

    class MessageIdParams(val messageId: Int)
}
