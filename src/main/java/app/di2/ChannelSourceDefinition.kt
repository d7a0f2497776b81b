/*
 * Koin definition that builds ChannelSourceImpl, passing the scope's unqualified DownloadTask
 * binding as its channelDao and the ChannelEntityMapper binding as its mapper.
 */
package app.di2

import app.channel.DownloadTask
import app.channels.ChannelSourceImpl
import app.model2.ChannelEntityMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelSourceDefinition : Function2<Scope, ParametersHolder, ChannelSourceImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelSourceImpl =
        ChannelSourceImpl(
            channelDao = scope.get(DownloadTask::class, null, null),
            channelMapper = scope.get(ChannelEntityMapper::class, null, null),
        )
}
