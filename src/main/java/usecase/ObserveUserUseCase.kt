package usecase

import app.call2.CallControllerBase
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.model2.UserEntry
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class ObserveUserUseCase(
    schedulerProvider : SchedulerProvider,
    private val repository : CallControllerBase
) : ObservableUseCase<UserEntry, ObservableUseCase.Params>(schedulerProvider) {

    /**
     * One subject per use case instance, so every observable returned by createObservable relays
     * the same items.
     */
    private val publishSubject = PublishSubject.create<UserEntry>()

    private var sourceDisposable : Disposable? = null

    // Subscribes to the source here and hands out the subject that relays its items and errors
    override fun createObservable(params : ObservableUseCase.Params) : Observable<UserEntry> {
        // The source is subscribed immediately and the previous subscription disposed, so only
        // one subscription feeds the shared subject.
        sourceDisposable?.dispose()
        return repository.getListener().sendPttOn()
            .doOnNext { publishSubject.onNext(it) }
            .doOnError { publishSubject.onError(it) }
            .subscribe()
            .run { sourceDisposable = this; publishSubject }
    }
}
