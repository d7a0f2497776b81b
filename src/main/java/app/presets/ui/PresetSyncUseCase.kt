/*
 * Relays the listener's preset-sync stream into a PublishSubject. createObservable subscribes
 * upstream, with ListSubjectForwarder handling values and ListSubjectErrorForwarder handling
 * errors, and stores that subscription in disposable. It returns the subject with doOnDispose
 * attached, so an ActionAdapter built on this use case runs when a downstream observer disposes.
 */
package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.UserEntry
import app.migration.ActionAdapter
import app.di.FunctionAdapter0
import com.norvivex.flex.service.bluetooth.ble.magenta.CallbackAdapter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class PresetSyncUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: CallControllerBase,
) : ObservableUseCase<List<UserEntry>, ObservableUseCase.NoParams>(schedulerProvider) {
    val subject = PublishSubject.create<List<UserEntry>>()
    /**
     * Holds only the latest upstream subscription, because each createObservable call replaces the
     * previous reference.
     */
    var disposable: Disposable? = null

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<List<UserEntry>> =
        run {
            val presetSyncObservable = repository.getListener().getPresetSync()
            val onNext = ListSubjectForwarder(this)
            val onError = ListSubjectErrorForwarder(this)
            val subscribeConsumer = FunctionAdapter0(onError, 2)
            disposable =
                presetSyncObservable
                    .doOnNext(CallbackAdapter(onNext, 1))
                    .doOnError(subscribeConsumer)
                    .subscribe()
            subject.doOnDispose(ActionAdapter(this, 1))
        }
}
