package app.di2

import chat2.ChatService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the chat service over the chat data repository from the scope.
 */
object ChatServiceSingleton : Function2<Scope, ParametersHolder, ChatService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatService {
        return ChatService(scope.get())
    }
}
