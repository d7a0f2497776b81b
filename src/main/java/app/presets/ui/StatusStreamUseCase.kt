/*
 * Relays the call controller's status stream through a PublishSubject. Each createObservable call
 * subscribes to listener.status, forwards every item and error into the shared subject, and
 * returns that subject.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.call2.listener
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.UserEntry
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class StatusStreamUseCase(
    schedulerProvider: SchedulerProvider,
    private val callController: CallControllerBase
): ObservableUseCase<UserEntry, ObservableUseCase.NoParams>(schedulerProvider) {

    private val subject = PublishSubject.create<UserEntry>()

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<UserEntry> {
        val observable: Observable<UserEntry> = callController.listener.status

        observable.doOnNext { status: UserEntry? ->
            subject.onNext(status)
        }
        .doOnError { error: Throwable ->
            subject.onError(error)
        }
        .subscribe()

        // PublishSubject keeps no history, so items forwarded before the caller subscribes to the
        // returned subject are lost.
        return subject
    }
}
