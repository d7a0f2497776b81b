package app.channels

import app.model2.ChannelEntity
import io.reactivex.Observable

/**
 * Interface for channel source.
 */
interface ChannelSource {

    /**
     * Observes channels.
     *
     * @return observable of channel entities
     */
    fun observeChannels(): Observable<ChannelEntity>
}
