package app.di2

import app.messages2.ConversationFilterUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ConversationFilterUseCase from channel, user and group repositories resolved by type.
 */
object ChannelRepositoryDefinition :
    Function2<Scope, ParametersHolder, Any> by({ scope, _ ->
        ConversationFilterUseCase(
            channelRepository = scope.get(),
            userRepository = scope.get(),
            groupRepository = scope.get(),
        )
    })
