/*
 * Maps a feature-container update to the emergency service's sync-state stream, logging each
 * value, or to a single false when the feature is disabled.
 */
package app.emergency4

import app.analytics.AutoTagLogger
import app.feature.FeatureContainerOut
import app.emergency3.EmergencyFeature
import io.reactivex.Observable

object EmergencyDoOnNextMapper : (FeatureContainerOut) -> Observable<Boolean>? {
    override fun invoke(featureX: FeatureContainerOut): Observable<Boolean>? {
        AutoTagLogger.debug({ "feature update enabled=" + featureX.enabled })
        return if(!featureX.enabled) {
            Observable.just(false)
        } else {
            val feature = featureX.instance as EmergencyFeature
            // Each ?. step yields null when the service or its stream is absent.
            feature.emergencyController
                .getEmergencyService()
                ?.observeSyncState()
                ?.doOnNext(EventUpdateLogger)
        }
    }
}
