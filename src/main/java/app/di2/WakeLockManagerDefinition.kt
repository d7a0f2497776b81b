/*
 * Koin definition that ignores scope and parameters and returns a new WakeLockManager from its
 * no-argument constructor on every invocation.
 */
package app.di2

import app.bringtofront.WakeLockManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WakeLockManagerDefinition : Function2<Scope, ParametersHolder, WakeLockManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WakeLockManager = WakeLockManager()
}
