/*
 * Builds a MessageIdsFilterUseCase for Koin, resolving its schedulers, repository and user manager
 * from the scope by type; parameters are ignored.
 */
package app.di2

import app.messages2.MessageIdsFilterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaymentGatewayDefinition :
    Function2<Scope, ParametersHolder, MessageIdsFilterUseCase> by({ scope, _ ->
        MessageIdsFilterUseCase(
            schedulers = scope.get(),
            repository = scope.get(),
            userManager = scope.get(),
        )
    })
