/*
 * Koin definition that builds an UpdateManager from the Android context followed by seven
 * dependencies resolved by type from the scope.
 */
package app.di2

import app.update.UpdateManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order must match the constructor, because each get() infers its type from its position.
 */
val OjServiceDefinition: Function2<Scope, ParametersHolder, UpdateManager>
        = { scope: Scope, params: ParametersHolder ->
        UpdateManager(
                scope.androidContext(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
        )
}
