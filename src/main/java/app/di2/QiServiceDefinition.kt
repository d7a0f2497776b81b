/*
 * Koin definition that builds a StatusMessageShortcutController from two scope-resolved
 * dependencies and ignores parameters.
 */
package app.di2

import app.shortcuts2.StatusMessageShortcutController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both arguments are resolved by the types of the constructor parameters.
 */
val QiServiceDefinition: Function2<Scope, ParametersHolder, StatusMessageShortcutController>
        = {
        scope: Scope, params: ParametersHolder ->
        StatusMessageShortcutController(
               scope.get(),
                scope.get()
        )
}
