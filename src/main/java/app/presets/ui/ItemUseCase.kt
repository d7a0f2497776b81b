/*
 * Relays the repository's session-info stream into a BehaviorSubject. createObservable subscribes
 * to getSessionInfo, sends each value through ItemForwarder and any error through
 * ItemErrorForwarder into the subject, and then returns the subject rather than the upstream
 * stream. A BehaviorSubject replays its latest value, so an observer that subscribes after the
 * upstream has already emitted still gets the most recent session info.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.handlers2.GattDispatchAdapter
import app.state.timed.TimedStateMachine
import io.reactivex.Observable
import com.norvivex.flex.service.bluetooth.ble.magenta.ActionCallbackAdapter
import io.reactivex.subjects.BehaviorSubject

class ItemUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: CallControllerBase,
) : ObservableUseCase<TimedStateMachine, ObservableUseCase.NoParams>(schedulerProvider) {
    val subject = BehaviorSubject.create<TimedStateMachine>()

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<TimedStateMachine> =
        run {
            val sessionInfoObservable = repository.getSessionInfo()
            val onNext = ItemForwarder(this)
            val onError = ItemErrorForwarder(this)
            val subscribeConsumer = GattDispatchAdapter(onError, 3)
            // The subscription starts at once, before any caller holds the returned subject.
            sessionInfoObservable
                .doOnNext(ActionCallbackAdapter(onNext, 1))
                .doOnError(subscribeConsumer)
                .subscribe()
            subject
        }
}
