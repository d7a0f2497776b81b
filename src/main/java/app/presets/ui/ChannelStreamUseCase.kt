package app.presets.ui

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.UserEntry
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Relays the callers whose incoming call was rejected through its own subject.
 */
class ChannelStreamUseCase(
    schedulerProvider: SchedulerProvider,
    private val repository: CallControllerBase,
) : ObservableUseCase<UserEntry, ObservableUseCase.NoParams>(schedulerProvider) {
    val subject = PublishSubject.create<UserEntry>()

    /**
     * Subscribes immediately and returns the shared subject; errors terminate the subject.
     */
    override fun createObservable(params: ObservableUseCase.NoParams): Observable<UserEntry> =
        run {
            val onNext = UpdateItemForwarder(this)
            val onError = UpdateErrorForwarder(this)
            repository.getListener().observeRejectedIncomingCalls()
                .doOnNext { onNext(it) }
                .doOnError { onError(it) }
                .subscribe()
            subject
        }
}
