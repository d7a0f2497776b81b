package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.getUmhc
import app.model2.getUmhr
import call.control.CallController
import io.reactivex.Observable
import app.chat6.ChatDataRepository

class LoadVersionedPage(
    schedulerProvider: SchedulerProvider,
    private val source: CallController,
    private val repository: ChatDataRepository
) : ObservableUseCase(schedulerProvider) {

    /**
     * umhr and umhc must be set before fetching so the fetch can use them.
     */
    override fun createObservable(params: LoadVersionedPageParams): Observable<Any> {
        val umhr = source.getCurrentUser().getUmhr()
        val umhc = source.getCurrentUser().getUmhc()

        repository.setUmhr(umhr)
        repository.setUmhc(umhc)

        return repository.fetchVersioned()
    }

    class LoadVersionedPageParams

}
