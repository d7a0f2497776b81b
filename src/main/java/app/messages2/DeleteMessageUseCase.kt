/*
 * Exposes message deletion as a use case. The completable comes straight from the repository's
 * deleteMessage, so when the delete work runs depends on that repository method.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.chat6.ChatDataRepository
import io.reactivex.Completable

class DeleteMessageUseCase(
    scheduler: SchedulerProvider,
    private val repository: ChatDataRepository
) : CompletableUseCase<DeleteMessageUseCase.DeleteParams>(scheduler) {

    override fun createCompletable(params: DeleteParams): Completable {
        return repository.deleteMessage(params.messageId)
    }

    class DeleteParams(val messageId: Int)
}
