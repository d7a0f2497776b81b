package shortlist

import app.domain.ObservableUseCase
import io.reactivex.Observable
import model.getTfafvc
import model.isAfvcEnabled
import app.provider.UserManager
import app.diff2.SchedulerProvider

class ShortlistSource(
    val source: UserManager,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<ObservableUseCase.None, Boolean>(schedulerProvider) {

    override fun createObservable(params: ObservableUseCase.None): Observable<Boolean> {
        // Emits true when the feature flag is on, or when the user's value is null or blank; the
        // source decides when a new value is emitted.
        return source.observeCurrentUser()
            .map { user ->
                isAfvcEnabled(user) || getTfafvc(user).isNullOrBlank()
            }
    }
}
