/*
 * Gives an Observable of the selected zone. It is ZoneChannels(null) when the feature is disabled
 * or has no presenter, and otherwise the presenter's selected-zone subject.
 */
package app.channels.ui2

import belvevo.BelveVoFeature
import app.feature.FeatureContainerOut
import channel.ZoneChannels
import io.reactivex.Observable

object SelectedZoneQuery : (FeatureContainerOut) -> Observable<*> {
    override fun invoke(featureOut: FeatureContainerOut): Observable<*> {
        if (!featureOut.enabled) return Observable.just(ZoneChannels(null))
        // The cast throws if an enabled feature's instance is not a BelveVoFeature.
        val feature = featureOut.instance as BelveVoFeature
        return feature.getPresenter()?.getSelectedZoneSubject() ?: Observable.just(ZoneChannels(null))
    }
}
