package app.channels.ui2

import belvevo.BelveVoFeature
import app.feature.FeatureContainerOut
import channel.ZoneChannels
import cq.l_2

/**
 * Supplies the selected zone; when zones are off or there is no presenter, an empty ZoneChannels
 * means no zone filter.
 */
object SelectedZoneQuery : (FeatureContainerOut) -> l_2<*> {
    override fun invoke(featureOut: FeatureContainerOut): l_2<*> {
        if (!featureOut.enabled) return l_2.just(ZoneChannels(null))
        val feature = featureOut.instance as BelveVoFeature
        return feature.getPresenter()?.getSelectedZoneSubject() ?: l_2.just(ZoneChannels(null))
    }
}
