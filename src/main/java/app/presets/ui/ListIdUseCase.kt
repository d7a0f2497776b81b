/*
 * Turns the listener's id stream into a PublishSubject of user lists. Each emission goes through
 * PresetMenuHandler.accept with kind 0, which invokes ListIdsMapper. That mapper converts the
 * CalledUser list to UserEntry values and pushes them into the subject. Errors reach the subject
 * through ListErrorForwarder.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.di.FunctionAdapter2
import app.model2.UserEntry
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ListIdUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: CallControllerBase,
) : ObservableUseCase<List<UserEntry>, ObservableUseCase.NoParams>(schedulerProvider) {
    /**
     * A PublishSubject passes on only the values emitted after an observer subscribes, so earlier
     * lists are not replayed.
     */
    val subject = PublishSubject.create<List<UserEntry>>()

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<List<UserEntry>> =
        run {
            val listenerIdObservable = repository.getListener().getListenerIds()
            val onNext = ListIdsMapper(this)
            val onError = ListErrorForwarder(this)
            val subscribeConsumer = FunctionAdapter2(onError, 1)
            listenerIdObservable
                .doOnNext(PresetMenuHandler(onNext, 0))
                .doOnError(subscribeConsumer)
                .subscribe()
            subject
        }
}
