/*
 * Gives an Observable telling whether zones are on. It emits false when the feature is disabled or
 * has no presenter. Otherwise it maps the presenter's zones subject through
 * WelsaFenSubscribeErrorAction.
 */
package app.channels.ui2

import belvevo.BelveVoFeature
import app.feature.FeatureContainerOut
import io.reactivex.Observable

object ZonesEnabledQuery : (FeatureContainerOut) -> Observable<*> {
    override fun invoke(featureOut: FeatureContainerOut): Observable<*> {
        if (!featureOut.enabled) return Observable.just(false)
        val feature = featureOut.instance as BelveVoFeature
        val presenter = feature.getPresenter() ?: return Observable.just(false)
        return presenter.getZonesSubject().map(WelsaFenSubscribeErrorAction)
    }
}
