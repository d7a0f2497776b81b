/*
 * Publishes the emergency feature's display state as FrameData. Repeated equal container states
 * are skipped, and each new state is mapped through EmergencyStateMapper; TraceLabelProvider
 * supplies the debug text.
 */
package app.emergency4

import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.emergency3.EmergencyFeature
import io.reactivex.Observable

class EmergencyStateUseCase(
    schedulers: SchedulerProvider
) : ObservableUseCase<FrameData, ObservableUseCase.Params>(
    schedulers
) {
    private val features = FeatureHelper2(EmergencyFeature::class.java)

    override fun createObservable(params: Params): Observable<FrameData> {
        AutoTagLogger.debug(TraceLabelProvider)
        return features.observeStates()
                .distinctUntilChanged()
                .flatMap(EmergencyStateMapper::invoke)

    }
}
