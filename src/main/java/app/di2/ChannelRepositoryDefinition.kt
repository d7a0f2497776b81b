package app.di2

import app.messages2.ConversationFilterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ConversationFilterUseCase from the schedulers, the chat repository and the users, resolved
 * by type.
 */
object ChannelRepositoryDefinition :
    Function2<Scope, ParametersHolder, ConversationFilterUseCase> by({ scope, _ ->
        ConversationFilterUseCase(
            schedulers = scope.get(),
            repository = scope.get(),
            userManager = scope.get(),
        )
    })
