package app.messages2

import app.adapter.LevelsFlatMapFunction
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.getUmhc
import app.model2.getUmhr
import call.control.CallController
import io.reactivex.Observable
import app.chat6.ChatDataRepository

class LoadPageByIdUseCase(
  schedulerProvider: SchedulerProvider,
  private val source: CallController,
  private val repository: ChatDataRepository
) : ObservableUseCase(schedulerProvider) {

    /**
     * One MessageAgeFilter is kept for the whole life of this use case.
     */
    private val cache = MessageAgeFilter()

    override fun createObservable(params: LoadPageByIdParams): Observable<Any> {
        // The current user is read once, so umhc and umhr come from the same user.
        val user = source.getCurrentUser()
        val umhc = user.getUmhc()
        val umhr = user.getUmhr()

        repository.setUmhc(umhc)
        repository.setUmhr(umhr)

        // umhc is also passed directly to the page load, and umhr goes to the per-level mapper.
        return repository.loadPageById(params.messageId, umhc)
            .flatMap(
                LevelsFlatMapFunction(
                    MatchingMessagesMapper(this, umhr), 5
                )
            )
    }

    class LoadPageByIdParams(val messageId: Int)

}
