package overlay.download

import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.provider.UserManager
import io.reactivex.Completable

/**
 * Refreshes the user list a list screen opens on: the user manager sorts its users again with its
 * comparator, so the screen reads them in the saved order. Work runs on io, completion arrives on
 * the main thread.
 */
class ListRefresher(schedulers: SchedulerProvider) :
    CompletableUseCase<CompletableUseCase.NoParams>(schedulers) {

    override fun createCompletable(params: NoParams): Completable = Completable.fromAction {
        AppComponentHolder.component!!.getComponent(UserManager::class.java).sortUsers()
    }

    fun refresh(params: NoParams): Completable = execute(params)
}
