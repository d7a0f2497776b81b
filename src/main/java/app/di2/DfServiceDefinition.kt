/*
 * Koin definition that builds a PositionManager from four scope-resolved dependencies and ignores
 * any parameters.
 */
package app.di2

import app.position.PositionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get() infers its type from the matching constructor parameter, so the calls follow
 * the constructor's order.
 */
val DfServiceDefinition: Function2<Scope, ParametersHolder, PositionManager>
        = {
        scope: Scope, params: ParametersHolder ->
        PositionManager(
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
        )
}
