/*
 * Koin definition that builds a ChatService from one scope-resolved dependency and ignores
 * parameters.
 */
package app.di2

import chat2.ChatService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val HaServiceDefinition: Function2<Scope, ParametersHolder, ChatService>
        = {
        scope: Scope, params: ParametersHolder ->
        ChatService(
               scope.get(),
        )
}
