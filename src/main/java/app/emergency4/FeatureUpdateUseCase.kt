package app.emergency4

import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.domain.ObservableUseCase.Params
import app.emergency3.EmergencyFeature
import io.reactivex.rxjava3.core.Observable

/**
 * Maps emergency feature state to CommonEvent values, re-evaluated only when the observed feature
 * state actually changes.
 */
internal class FeatureUpdateUseCase @JvmOverloads constructor(schedulerProvider: SchedulerProvider?) :
    ObservableUseCase<CommonEvent, Params>(schedulerProvider) {
    val featureStore = FeatureHelper2(EmergencyFeature::class.java)

    public override fun buildUseCaseObservable(params: Params): Observable<CommonEvent> {
        AutoTagLogger.e { "buildUseCaseObservable" }
        return featureStore.observeStates()
            .distinctUntilChanged()
            .flatMap { feature ->
                AutoTagLogger.d { "feature update enabled=" + feature.enabled }
                // When enabled, a pending countdown event takes precedence over the plain active
                // flag; otherwise only the active flag is emitted.
                if (feature.enabled) {
                    SafeCallbackActionFactory.create(EventStartCountdown::class.java).toObservable()
                        .map({ start ->
                            AutoTagLogger.d { "event countdown=" + (start != null) + " emergency=" + feature.active }
                            if (start != null) {
                                return@map CommonEvent(start)
                            } else {
                                return@map CommonEvent(feature.active)
                            }
                        })
                } else {
                    // Disabled feature emits one event with the current active flag and completes,
                    // so flatMap adds no further inner stream.
                    Observable.just(CommonEvent(feature.active))
                }
            }
    }
}
