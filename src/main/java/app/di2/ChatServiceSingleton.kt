package app.di2

import chat2.ChatService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes no scope dependencies, so it is safe to create before other bindings.
 */
object ChatServiceSingleton : Function2<Scope, ParametersHolder, ChatService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ChatService {
        return ChatService()
    }
}
