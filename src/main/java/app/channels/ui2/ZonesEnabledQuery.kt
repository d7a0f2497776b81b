package app.channels.ui2

import belvevo.BelveVoFeature
import app.feature.FeatureContainerOut
import cq.l_2

/**
 * Reports whether channel zones are on; a disabled feature or a missing presenter both yield a
 * single false instead of failing.
 */
object ZonesEnabledQuery : (FeatureContainerOut) -> l_2<*> {
    override fun invoke(featureOut: FeatureContainerOut): l_2<*> {
        if (!featureOut.enabled) return l_2.just(false)
        val feature = featureOut.instance as BelveVoFeature
        val presenter = feature.getPresenter() ?: return l_2.just(false)
        return presenter.getZonesSubject().map(WelsaFenSubscribeErrorAction)
    }
}
