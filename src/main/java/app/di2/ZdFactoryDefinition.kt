/*
 * Koin definition that builds a RenraRexPresenter from seven dependencies resolved from the scope.
 */
package app.di2

import app.talnodex.RenraRexPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get() takes its type from the matching constructor parameter, and nothing is read from
 * params.
 */
val ZdFactoryDefinition: Function2<Scope, ParametersHolder, RenraRexPresenter>
        = {
        scope: Scope, params: ParametersHolder ->
        RenraRexPresenter(
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
        )
}
