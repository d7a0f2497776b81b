/*
 * Maps one feature-container update to a stream of booleans. A disabled feature gives a single
 * false. An enabled one gives the OR of the emergency-end and emergency-active streams, joined by
 * CountdownOrEmergencyCombiner.
 */
package app.emergency4

import app.analytics.AutoTagLogger
import app.feature.FeatureContainerOut
import app.emergency3.EmergencyFeature
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

object EmergencyCombinedStateMapper : (FeatureContainerOut) -> Observable<Boolean> {
    override fun invoke(featureX: FeatureContainerOut): Observable<Boolean> {
        AutoTagLogger.debug({ "feature update enabled=" + featureX.enabled })
        return if (!featureX.enabled) {
            Observable.just(false)
        } else {
            // An enabled container must hold an EmergencyFeature; the cast throws otherwise.
            val feature = featureX.instance as EmergencyFeature
            // A null end stream is replaced by a single false, because combineLatest waits for
            // every source to emit once.
            val countdownStarted = feature.emergencyController.observeEmergencyEnd() ?: Observable.just(
                false)
            val emergencyStarted = feature.emergencyController.observeEmergencyActive()
                .doOnNext(IgnoreBooleanAction)
            Observable.combineLatest(
                countdownStarted,
                emergencyStarted,
                BiFunction(CountdownOrEmergencyCombiner)
            )
        }
    }
}
