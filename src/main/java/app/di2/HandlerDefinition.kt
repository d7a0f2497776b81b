package app.di2

import call.control.MessageHandler
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for MessageHandler over its own default Gson.
 */
internal object HandlerDefinition :
    Function2<Scope, ParametersHolder, MessageHandler> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageHandler {
        return MessageHandler(Gson())
    }
}
