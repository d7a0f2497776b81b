/*
 * Writes the current user's umhr and umhc to the repository and returns its fetchYearly stream.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.umhc
import app.model2.umhr
import call.control.CallController
import io.reactivex.Observable
import app.chat6.ChatDataRepository

class LoadYearlyPage(
    schedulerProvider: SchedulerProvider,
    private val source: CallController,
    private val repository: ChatDataRepository
) : ObservableUseCase<Any, LoadYearlyPage.LoadYearlyPageParams>(schedulerProvider) {

    override fun createObservable(params: LoadYearlyPageParams): Observable<Any> {
        val umhr = source.getCurrentUser().umhr
        val umhc = source.getCurrentUser().umhc

        // The repository state is set before fetchYearly is called, at build time rather than at
        // subscription.
        repository.setUmhr(umhr)
        repository.setUmhc(umhc)

        return repository.fetchYearly()
    }

    /**
     * Carries no fields; it exists only to fill the params type.
     */
    class LoadYearlyPageParams

}
