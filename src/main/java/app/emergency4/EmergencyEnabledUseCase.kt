/*
 * Exposes whether the emergency feature is online or in an emergency state. Feature-container
 * states pass distinctUntilChanged, so repeated equal states are skipped.
 * EmergencyCallEnabledMapper then flat-maps each state to a single false when disabled, or to the
 * OR of the online and emergency-state streams when enabled. flatMap keeps the inner streams from
 * earlier states subscribed alongside the new one.
 */
package app.emergency4

import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.feature.FeatureContainerOut
import app.emergency3.EmergencyFeature
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class EmergencyEnabledUseCase(
        schedulers: SchedulerProvider
) : ObservableUseCase<Boolean, ObservableUseCase.Params>(
        schedulers
) {
    private val features = FeatureHelper2(EmergencyFeature::class.java)

    override fun createObservable(params: Params): Observable<Boolean> {
        AutoTagLogger.debug(BuildEnabledMessage)
        return features.observeStates()
                .distinctUntilChanged()
                .flatMap(EmergencyCallEnabledMapper::invoke)
    }


    object BuildEnabledMessage : () -> String {
        override fun invoke() = "buildUseCaseObservable"
    }

    object EmergencyCallEnabledMapper: (FeatureContainerOut) -> Observable<Boolean> {
        override fun invoke(featureX: FeatureContainerOut): Observable<Boolean> {
            AutoTagLogger.debug({ "feature update enabled=" + featureX.enabled })
            return if(!featureX.enabled) {
                Observable.just(false)
            } else {
                val feature = featureX.instance as EmergencyFeature
                // Emits only after both streams have emitted once; for example, online false and
                // state true gives true.
                Observable.combineLatest(
                        feature.observeOnline(),
                        feature.observeEmergencyState(),
                        BiFunction { outEmergency: Boolean, inEmergency: Boolean ->
                            AutoTagLogger.debug(OutInEmergencyLog(outEmergency, inEmergency))
                            outEmergency || inEmergency
                        }
                )
            }
        }
    }
}
