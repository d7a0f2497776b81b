/*
 * Maps one feature-container update to a stream of FrameData: DISABLED when the feature is off,
 * otherwise the countdown and active flags combined by StateCombiner.
 */
package app.emergency4

import app.analytics.AutoTagLogger
import app.feature.FeatureContainerOut
import app.emergency3.EmergencyFeature
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

object EmergencyStateMapper : (FeatureContainerOut) -> Observable<FrameData> {
    override fun invoke(featureX: FeatureContainerOut): Observable<FrameData> {
        AutoTagLogger.debug(FeatureUpdateLogMessage(featureX))
        return if (!featureX.enabled) {
            Observable.just(FrameData.DISABLED)
        } else {
            val feature = featureX.instance as EmergencyFeature
            // A null end stream becomes a single false, so combineLatest can emit once the active
            // stream has emitted.
            val countdownStarted = feature.emergencyController.observeEmergencyEnd() ?: Observable.just(
                false)
            val emergencyStarted = feature.emergencyController.observeEmergencyActive()
            Observable.combineLatest(countdownStarted, emergencyStarted, BiFunction { countdown, start ->
                StateCombiner(countdown, start)
            })
        }
    }
}
