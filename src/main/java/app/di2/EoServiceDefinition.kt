/*
 * Koin definition that builds a ConnectionManager from one dependency resolved from the scope.
 */
package app.di2

import app.connection.ConnectionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin fails at resolution if nothing matching the constructor parameter's type is registered.
 */
val EoServiceDefinition: Function2<Scope, ParametersHolder, ConnectionManager>
        = {
        scope: Scope, params: ParametersHolder ->
        ConnectionManager(
               scope.get(),
        )
}
