/*
 * Use case that emits, for each current-user update, whether isAfvcEnabled is true or tfafvc is
 * null or blank.
 */
package shortlist

import app.domain.ObservableUseCase
import io.reactivex.Observable
import app.model2.isAfvcEnabled
import app.model2.tfafvc
import app.provider.UserManager
import app.diff2.SchedulerProvider

class ShortlistSource(
    val source: UserManager,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<Boolean, ObservableUseCase.NoParams>(schedulerProvider) {

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<Boolean> {
        return source.observeCurrentUser()
            .map { user ->
                user.isAfvcEnabled || user.tfafvc.isNullOrBlank()
            }
    }
}
