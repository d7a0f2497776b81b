/*
 * Maps every emission of the current user to that user's ms_od flag; repeats are not filtered, so
 * two users with the same flag emit the same value twice.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.provider.UserManager
import io.reactivex.Observable

class ObserveServiceUseCase(
    private val service: UserManager,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<Boolean, ObservableUseCase.NoParams>(schedulerProvider) {

    override fun createObservable(params: NoParams): Observable<Boolean> {
        return service.observeCurrentUser().map { MsOdFlagReader(it) }
    }

}
