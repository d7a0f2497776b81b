/*
 * Sends a text by wrapping a SendTextTask in Completable.fromCallable, so checks and sending run
 * on each subscription and thrown errors reach onError.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import io.reactivex.Completable
import app.chat6.ChatDataRepository

class SendTextMessageUseCase(
    schedulerProvider: SchedulerProvider,
    val repository: ChatDataRepository
) : CompletableUseCase<SendTextMessageUseCase.SendTextParams>(schedulerProvider) {

    override fun createCompletable(params: SendTextParams): Completable {
        return Completable.fromCallable(SendTextTask(params, this))
    }

    /**
     * receiverId and groupId use -1 for unset; receiverId takes precedence when both are set.
     */
    class SendTextParams(
        val text: String,
        val receiverId: Int,
        val groupId: Int,
        val isRead: Boolean
    )

}
