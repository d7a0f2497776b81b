/*
 * Stores the current user's umhc and umhr on the repository, loads the page for params.messageId,
 * and runs each emitted list through a LevelsFlatMapFunction wrapping MatchingMessagesMapper. umhc
 * is both stored and passed to loadPageById, while umhr reaches the mapper directly.
 */
package app.messages2

import app.adapter.LevelsFlatMapFunction
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.umhc
import app.model2.umhr
import call.control.CallController
import io.reactivex.Observable
import app.chat6.ChatDataRepository
import app.ui.messages.TextMessage

class LoadPageByIdUseCase(
  schedulerProvider: SchedulerProvider,
  private val source: CallController,
  private val repository: ChatDataRepository
) : ObservableUseCase<List<TextMessage>, LoadPageByIdUseCase.LoadPageByIdParams>(schedulerProvider) {

    /**
     * Created once per use case instance and kept across calls; MatchingMessagesMapper receives
     * this use case, so it can reach it.
     */
    val cache = MessageAgeFilter()

    override fun createObservable(params: LoadPageByIdParams): Observable<List<TextMessage>> {
        // The user is read once here, so both values come from the same read.
        val user = source.getCurrentUser()
        val umhc = user.umhc
        val umhr = user.umhr

        repository.setUmhc(umhc)
        repository.setUmhr(umhr)

        return repository.loadPageById(params.messageId, umhc)
            .flatMap(
                LevelsFlatMapFunction<List<TextMessage>, Observable<List<TextMessage>>>(
                    MatchingMessagesMapper(this, umhr), 5
                )
            )
    }

    class LoadPageByIdParams(val messageId: Int)

}
