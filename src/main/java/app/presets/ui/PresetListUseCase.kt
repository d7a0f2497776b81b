/*
 * Relays the repository's user stream into a BehaviorSubject that replays the latest list to new
 * observers. Values go through FilteredConsumer into ListForwarder. Errors go through
 * FunctionConsumer.accept, then ErrorForwarder, and end in subject.onError.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.UserEntry
import io.reactivex.Observable
import cyvovio.FilteredConsumer
import io.reactivex.subjects.BehaviorSubject

class PresetListUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: CallControllerBase,
) : ObservableUseCase<List<UserEntry>, ObservableUseCase.NoParams>(schedulerProvider) {
    val subject = BehaviorSubject.create<List<UserEntry>>()

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<List<UserEntry>> =
        run {
            val usersObservable = repository.getUsers()
            val onUsers = ListForwarder(this)
            val onError = ErrorForwarder(this)
            val subscribeConsumer = FunctionConsumer(onError, 0)
            usersObservable
                .doOnNext(FilteredConsumer(onUsers as (Any) -> Any, 4))
                .doOnError(subscribeConsumer)
                .subscribe()
            subject
        }
}
