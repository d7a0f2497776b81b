/*
 * Builds a MessageHandler around a newly created Gson, so each handler gets its own Gson. Nothing
 * is resolved from the scope.
 */
package app.di2

import call.control.MessageHandler
import call.control.MessageSource
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NotificationHandlerDefinition : (Scope, ParametersHolder) -> MessageHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageHandler {
        return MessageHandler(Gson())
    }

    companion object {
        internal val instance = NotificationHandlerDefinition()
    }
}
