/*
 * Koin definition that builds a LoadAndRefreshUseCase from three dependencies resolved from the
 * scope.
 */
package app.di2

import app.messages2.LoadAndRefreshUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored, and every argument is resolved by its constructor type.
 */
val PaServiceDefinition: Function2<Scope, ParametersHolder, LoadAndRefreshUseCase>
        = {
        scope: Scope, params: ParametersHolder ->
        LoadAndRefreshUseCase(
               scope.get(),
               scope.get(),
               scope.get(),
        )
}
