/*
 * Builds a UserRepository for Koin from the schedulers, user store and current-user source, each
 * resolved from the scope by its type.
 */
package app.di2

import app.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactSyncDefinition :
    Function2<Scope, ParametersHolder, UserRepository> by({ scope, _ ->
        UserRepository(
            schedulers = scope.get(),
            userStore = scope.get(),
            currentUserSource = scope.get(),
        )
    })
