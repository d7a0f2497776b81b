package app.di2

import app.chat4.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the chat store's repository (app.chat4), which needs nothing from the scope.
 */
object ChatRepositoryDefinition : Function2<Scope, ParametersHolder, ChatRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatRepositoryImpl = ChatRepositoryImpl()
}
