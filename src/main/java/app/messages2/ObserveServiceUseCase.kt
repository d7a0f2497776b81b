package app.messages2

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.provider.UserManager
import io.reactivex.Observable
import listening.MappingFunction

class ObserveServiceUseCase(
    private val service: UserManager,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase(schedulerProvider) {

    /**
     * Maps every current-user emission to its "ms_od" flag.
     */
    override fun createObservable(params: Params): Observable<Boolean> {
        return service.observeCurrentUser().map(MappingFunction(MsOdFlagReader, 5))
    }

}
