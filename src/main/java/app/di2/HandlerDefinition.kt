package app.di2

import call.control.MessageHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for MessageHandler, resolving its single dependency by type from the scope.
 */
internal object HandlerDefinition :
    Function2<Scope, ParametersHolder, MessageHandler> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageHandler {
        return MessageHandler(scope.get())
    }
}
