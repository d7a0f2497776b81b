package app.emergency4

import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.domain.ObservableUseCase.Params
import app.emergency3.EmergencyFeature
import io.reactivex.Observable

/**
 * Maps emergency feature state to true while an emergency countdown or an emergency runs,
 * re-evaluated only when the observed feature state actually changes.
 */
class FeatureUpdateUseCase @JvmOverloads constructor(schedulerProvider: SchedulerProvider) :
    ObservableUseCase<Boolean, Params>(schedulerProvider) {
    val featureStore = FeatureHelper2(EmergencyFeature::class.java)

    public override fun createObservable(params: Params): Observable<Boolean> {
        AutoTagLogger.debug { "buildUseCaseObservable" }
        // When enabled, a running countdown or emergency gives true; a disabled feature gives one
        // false (EmergencyCombinedStateMapper).
        return featureStore.observeStates()
            .distinctUntilChanged()
            .flatMap(EmergencyCombinedStateMapper::invoke)
    }
}
