package app.channels.ui

import app.feature.FeatureContainerOut
import belvevo.BelveVoFeature
import io.reactivex.Observable

/**
 * Emits false when the feature is disabled or has no presenter; otherwise maps the
 * zones stream to whether the zone list is non-empty.
 */
internal object ZonesFeatureLookup : Function1<FeatureContainerOut, Observable<Boolean>> {
    override operator fun invoke(it: FeatureContainerOut): Observable<Boolean> {
        if (!it.enabled) return Observable.just(false)
        // When the feature is enabled, the instance must be a BelveVoFeature. A null
        // presenter gives false instead of failing.
        val presenter = (it.instance as BelveVoFeature).presenter
            ?: return Observable.just(false)
        return presenter.zonesSubject.map(MappingFunction(
            app.channels.ui.NonEmptyListPredicate, 4))
    }
}
