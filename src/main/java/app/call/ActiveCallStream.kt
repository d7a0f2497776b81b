package app.call

import app.context.FeatureController
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.domain.ObservableUseCase.NoParams
import io.reactivex.Observable

/**
 * Emits whether the call of the current individual call feature has not ended yet.
 *
 */
class ActiveCallStream(
    private val provider: FeatureController<BrideVelFeature>,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<Boolean, ObservableUseCase.NoParams>(schedulerProvider) {

    override fun createObservable(params: NoParams): Observable<Boolean> {
        // switchMap follows only the latest feature stream. With no feature stream available, this
        // completes at once and emits nothing.
        return provider.observeFeatures()?.switchMap { CallStateMapper(it) } ?: Observable.empty()
    }
}
