/*
 * Maps a feature container to its zone stream. A disabled container, a null presenter or a null
 * subject each yield a new single-value stream of ZoneChannels(null). An enabled instance that is
 * not a BelveVoFeature throws ClassCastException.
 */
package app.channels.ui

import app.feature.FeatureContainerOut
import channel.ZoneChannels
import belvevo.BelveVoFeature
import io.reactivex.Observable

/**
 * Selects the [ZoneChannels] stream of the channel zones feature.
 */
object ZonesSelector : (FeatureContainerOut) -> Observable<ZoneChannels> {

    private val DEFAULT_VALUE: Observable<ZoneChannels>
        get() = Observable.just(ZoneChannels(null))

    override fun invoke(container: FeatureContainerOut): Observable<ZoneChannels> {
        if (!container.enabled) return DEFAULT_VALUE

        return (container.instance as BelveVoFeature)
            .presenter
            ?.selectedZoneSubject
            ?: DEFAULT_VALUE
    }
}
