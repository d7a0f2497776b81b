/*
 * Koin definition that builds EmergencyControllerImpl from five unqualified scope bindings:
 * ChannelSource, DownloadTask as its channel repository, UserManager, ChannelEntityMapper, and
 * UserEntityFactory as its user mapper.
 */
package app.di2

import app.channel.DownloadTask
import app.channels.ChannelSource
import app.emergency.EmergencyControllerImpl
import app.model2.ChannelEntityMapper
import app.model2.UserEntityFactory
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmergencyControllerDefinition : Function2<Scope, ParametersHolder, EmergencyControllerImpl> {
    /**
     * ChannelSource and DownloadTask are resolved separately, so both types must be bound in the
     * scope for this factory to succeed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyControllerImpl =
        EmergencyControllerImpl(
            channelSource = scope.get(ChannelSource::class, null, null),
            channelRepository = scope.get(DownloadTask::class, null, null),
            userManager = scope.get(UserManager::class, null, null),
            channelMapper = scope.get(ChannelEntityMapper::class, null, null),
            userMapper = scope.get(UserEntityFactory::class, null, null),
        )
}
