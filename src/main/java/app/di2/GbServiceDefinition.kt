/*
 * Koin definition that builds a UserSourceImpl from two dependencies resolved from the scope.
 */
package app.di2

import app.channels.UserSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored, and both arguments are resolved by their constructor types.
 */
val GbServiceDefinition: Function2<Scope, ParametersHolder, UserSourceImpl>
        = {
        scope: Scope, params: ParametersHolder ->
        UserSourceImpl(
               scope.get(),
               scope.get(),
        )
}
