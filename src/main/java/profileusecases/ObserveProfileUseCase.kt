package profileusecases

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.provider.UserManager
import io.reactivex.Observable

/**
 * The signed-in user's profile as a device status line shows it: its title is the user's
 * display name, emitted again whenever the current user changes.
 */
class ObserveProfileUseCase(
    private val userManager: UserManager,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<ObserveProfileUseCase.Profile, ObservableUseCase.NoParams>(schedulerProvider) {

    data class Profile(val title: String)

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<Profile> {
        return userManager.observeCurrentUser().map { Profile(it.name ?: "") }
    }
}
