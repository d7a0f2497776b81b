/*
 * Streams the emergency service's sync state for the emergency feature. Container states are
 * flat-mapped through EmergencyDoOnNextMapper, which gives false while the feature is disabled.
 */
package app.emergency4

import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.emergency3.EmergencyFeature
import io.reactivex.Observable

class EmergencyFeatureUseCase(
        schedulers: SchedulerProvider
) : ObservableUseCase<Boolean, ObservableUseCase.Params>(
        schedulers
) {

    private val features = FeatureHelper2(EmergencyFeature::class.java)

    override fun createObservable(params: Params): Observable<Boolean> {
        AutoTagLogger.debug(BuildStateMessage)
        // Equal consecutive container states are dropped, so the inner stream is not rebuilt for
        // them.
        return features.observeStates()
                .distinctUntilChanged()
                .flatMap(EmergencyDoOnNextMapper::invoke)
    }
}
