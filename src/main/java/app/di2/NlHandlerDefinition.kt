package app.di2

import call.control.MessageHandler
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The handler gets its own default Gson; parameters are ignored.
 */
internal val NlHandlerDefinition: Function2<Scope, ParametersHolder, MessageHandler>
        = {
        scope: Scope, params: ParametersHolder ->
        MessageHandler(
               Gson(),
        )
}
