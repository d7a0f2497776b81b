package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import app.ui.messages.MessageAuthor
import cq.b_2
import lq.d_2
import lq.g_2

/**
 * Resends a direct message with direction 1 that has not got past SENT_TO_SERVER or
 * SENT_TO_RECEIVER.
 */
class ResendUseCase(
    scheduler: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<ResendUseCase.ResendParams>(scheduler) {

    fun ResendParams.invoke(): b_2 {
        val msgEntry = repository.getMessage(messageId) ?: return d_2.a
        // SEEN is not accepted here, unlike AcknowledgeUseCase.
        if (msgEntry.isDirect && msgEntry.direction == 1 && (msgEntry.state == MessageAuthor.SENT_TO_SERVER || msgEntry.state == MessageAuthor.SENT_TO_RECEIVER)) {
            // The resend happens on subscription, not when the completable is built.
            return g_2 {
                repository.resend(messageId)
            }
        }
        // Missing or ineligible messages complete without a resend.
        return d_2.a
    }

    override fun createCompletable(params: ResendParams): b_2 {
        return params.invoke()
    }

    class ResendParams(val messageId: Int)
}
