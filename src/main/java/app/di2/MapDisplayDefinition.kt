/*
 * Builds a CallStore for Koin from a user repository and call use case, both resolved by type.
 */
package app.di2

import app.call2.CallStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MapDisplayDefinition :
    Function2<Scope, ParametersHolder, CallStore> by({ scope, _ ->
        CallStore(
            userRepository = scope.get(),
            callUseCase = scope.get(),
        )
    })
