/*
 * Integer counterpart of ConfigObservable. It streams an int option for the current user, drops
 * other users' updates, logs each kept value and suppresses consecutive duplicates.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import call.control.CallController
import io.reactivex.Observable

class ObserveIdsUseCase(
    schedulers: SchedulerProvider,
    val callController: CallController
): ObservableUseCase<Int, ObserveIdsUseCase.IdParams>(schedulers) {

    override fun createObservable(params: IdParams): Observable<Int> {
        return callController.observeOptionInt(params.key)
            .filter(MatchesIdPredicate(this))
            .map(ConfigValueSink(params))
            .distinctUntilChanged()
    }
    class IdParams(val key: String)
}
