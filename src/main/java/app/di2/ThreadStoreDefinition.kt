/*
 * Builds a UserConfigSource for Koin from a user store, transport and scheduler, each resolved
 * from the scope by type.
 */
package app.di2

import app.fileio.UserConfigSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThreadStoreDefinition :
    Function2<Scope, ParametersHolder, UserConfigSource> by({ scope, _ ->
        UserConfigSource(
            userStore = scope.get(),
            transport = scope.get(),
            scheduler = scope.get(),
        )
    })
