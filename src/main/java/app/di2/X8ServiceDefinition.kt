/*
 * Koin definition that builds a ChatListRepositoryImpl from three dependencies resolved from the
 * scope.
 */
package app.di2

import app.channels2.ChatListRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored, and each get() is typed by its constructor position.
 */
val X8ServiceDefinition: Function2<Scope, ParametersHolder, ChatListRepositoryImpl>
        = {
        scope: Scope, params: ParametersHolder ->
        ChatListRepositoryImpl(
               scope.get(),
               scope.get(),
               scope.get(),
        )
}
