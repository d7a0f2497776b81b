/*
 * Relays the listener's single-item stream into a PublishSubject of UserEntry. Each value passes
 * through FunctionAdapter1 into SingleItemForwarder. Errors pass through SwitchedCallbackAdapter
 * into SingleItemErrorForwarder, and both end on the same subject. The upstream is subscribed
 * before the subject is returned, so items emitted before an observer attaches are not delivered
 * to it.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.di.FunctionAdapter1
import app.domain.ObservableUseCase
import app.model2.UserEntry
import com.norvivex.flex.service.bluetooth.ble.magenta.SwitchedCallbackAdapter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SingleItemUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: CallControllerBase,
) : ObservableUseCase<UserEntry, ObservableUseCase.NoParams>(schedulerProvider) {
    val subject = PublishSubject.create<UserEntry>()

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<UserEntry> =
        run {
            val singleItemObservable = repository.getListener().getSingleItem()
            val onNext = SingleItemForwarder(this)
            val onError = SingleItemErrorForwarder(this)
            val subscribeConsumer = SwitchedCallbackAdapter(onError, 1)
            singleItemObservable
                .doOnNext(FunctionAdapter1(onNext, 2))
                .doOnError(subscribeConsumer)
                .subscribe()
            subject
        }
}
