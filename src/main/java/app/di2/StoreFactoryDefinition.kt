package app.di2

import app.di.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Hands out the app-wide AppComponentHolder, which the call controller is built over.
 */
object StoreFactoryDefinition : Function2<Scope, ParametersHolder, AppComponentHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppComponentHolder = AppComponentHolder
}
