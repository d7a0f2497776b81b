/*
 * Koin definition that builds a UserEntityFactory from two scope-resolved dependencies.
 */
package app.di2

import app.model2.UserEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored, and arguments are resolved by constructor type.
 */
val YoServiceDefinition: Function2<Scope, ParametersHolder, UserEntityFactory>
        = {
        scope: Scope, params: ParametersHolder ->
        UserEntityFactory(
               scope.get(),
               scope.get(),
        )
}
