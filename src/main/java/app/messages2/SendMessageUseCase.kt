/*
 * Sends an existing message by wrapping a DeleteMessagesTask in Completable.fromCallable, so the
 * lookup and send run on each subscription and any thrown exception becomes onError.
 */
package app.messages2

import app.domain.CompletableUseCase
import app.diff2.SchedulerProvider
import app.messages.StatusMessageSource
import io.reactivex.Completable
import app.chat6.ChatDataRepository

class SendMessageUseCase(
    schedulerProvider: SchedulerProvider,
    val repository: ChatDataRepository,
    val resolver: StatusMessageSource
) : CompletableUseCase<SendMessageUseCase.SendMessageParams>(schedulerProvider) {

    override fun createCompletable(params: SendMessageParams): Completable {
        return Completable.fromCallable(DeleteMessagesTask(params, this))
    }

    class SendMessageParams(
        val messageId: Int,
        val receiverId: Int,
        val groupId: Int
    ) {
        /**
         * Always false, so group sends made through this use case never pass true.
         */
        val isRead: Boolean = false
    }

}
