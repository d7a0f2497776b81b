/*
 * Deletes messages by returning the repository's deleteByIds Completable for the given ids, with
 * schedulerProvider handed to the CompletableUseCase base.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import io.reactivex.Completable
import app.chat6.ChatDataRepository

class DeleteByIdsUseCase(
  schedulerProvider: SchedulerProvider,
  private val repository: ChatDataRepository
): CompletableUseCase<DeleteByIdsUseCase.DeleteByIdsParams>(schedulerProvider) {

    /**
     * Ids are passed on as given; empty or duplicate lists are not checked here.
     */
    class DeleteByIdsParams(val messageIds: List<Int>)

    override fun createCompletable(params: DeleteByIdsParams): Completable {
        return repository.deleteByIds(params.messageIds)
    }

}
