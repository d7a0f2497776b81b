/*
 * Relays the listener's subject-items stream into a PublishSubject of UserEntry. Values pass
 * through SelectorFunctionAdapter to SubjectItemForwarder, and errors pass through
 * FunctionAdapter2 to SubjectErrorForwarder. Once an error reaches the subject it is terminated,
 * and later items are not delivered.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.drawer2.SelectorFunctionAdapter
import app.model2.UserEntry
import app.update.FunctionAdapter2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SubjectUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: CallControllerBase,
) : ObservableUseCase<UserEntry, ObservableUseCase.NoParams>(schedulerProvider) {
    val subject = PublishSubject.create<UserEntry>()

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<UserEntry> =
        run {
            val subjectItemsObservable = repository.getListener().getSubjectItems()
            val onNext = SubjectItemForwarder(this)
            val onError = SubjectErrorForwarder(this)
            val subscribeConsumer = FunctionAdapter2(onError, 7)
            subjectItemsObservable
                .doOnNext(SelectorFunctionAdapter(onNext, 29))
                .doOnError(subscribeConsumer)
                .subscribe()
            subject
        }
}
