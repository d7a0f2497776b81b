/*
 * Relays the call controller's users stream the same way: createObservable subscribes to
 * listener.users, pushes each user and error into one PublishSubject and returns it, without
 * reading params.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.UserEntry
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WelsaFenTodoViewModel(
    schedulerProvider: SchedulerProvider,
    private val callController: CallControllerBase
): ObservableUseCase<UserEntry, ObservableUseCase.Params>(schedulerProvider) {

    /**
     * Shared by every createObservable call on this instance, so repeated calls feed one subject.
     */
    private val subject = PublishSubject.create<UserEntry>()

    override fun createObservable(params: Params): Observable<UserEntry> {
        val observable = callController.listener.users
        observable
        .doOnNext { user: UserEntry? ->
            subject.onNext(user)
        }
        .doOnError { error: Throwable ->
            subject.onError(error)
        }
        .subscribe()

        return subject
    }

}
