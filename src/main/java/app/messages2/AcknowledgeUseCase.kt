package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.MessageAuthor
import cq.b_2
import lq.d_2
import lq.g_2

/**
 * Marks a direct message with direction 1 when its state is SENT_TO_SERVER, SENT_TO_RECEIVER or
 * SEEN.
 */
class AcknowledgeUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<AcknowledgeUseCase.AcknowledgeParams>(scheduler) {

    fun AcknowledgeParams.invoke(): b_2 {
        // An unknown id completes without marking.
        val msgEntry = repository.getMessage(messageId) ?: return d_2.a
        if (
            msgEntry.isDirect &&
            msgEntry.direction == 1 &&
            (
                msgEntry.state == MessageAuthor.SENT_TO_SERVER ||
                    msgEntry.state == MessageAuthor.SENT_TO_RECEIVER ||
                    msgEntry.state == MessageAuthor.SEEN
                )
        ) {
            // The marking is deferred until subscription.
            return g_2(MarkMessageTask(this@AcknowledgeUseCase,msgEntry))
        }
        // Other states, or non-direct messages, complete without marking.
        return d_2.a
    }

    override fun createCompletable(params: AcknowledgeParams): b_2 {
        return params.invoke()
    }

    class AcknowledgeParams(val messageId: Int)
}
