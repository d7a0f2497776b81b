package app.di2

import call.control.MessageHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The handler's single dependency is resolved by type; parameters are ignored.
 */
internal val NlHandlerDefinition: Function2<Scope, ParametersHolder, MessageHandler>
        = {
        scope: Scope, params: ParametersHolder ->
        MessageHandler(
               scope.get(),
        )
}
