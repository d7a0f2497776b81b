/*
 * Exposes the DownloadTask's active tasks as a stream of channel entities, converting each emitted
 * item through the ChannelEntityMapper as it arrives.
 */
package app.channels

import app.channel.DownloadTask
import app.model2.ChannelEntity
import app.model2.ChannelEntityMapper
import io.reactivex.Observable

/**
 * Channel source implementation.
 */
class ChannelSourceImpl(
    private val channelDao: DownloadTask,
    private val channelMapper: ChannelEntityMapper
) : ChannelSource {

    override fun observeChannels(): Observable<ChannelEntity> =
        channelDao.activeTasks.map(channelMapper::toChannelEntity)
}
