/*
 * Supplies CallManager2 to Koin through AppComponentHolder.getModule rather than from the Koin
 * graph, and reads neither the scope nor the parameters.
 */
package app.di2

import app.di.AppComponentHolder
import app.call6.CallManager2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for CallManager2
 *
 * Gets CallManager2 from AppComponentHolder.getModule(CallManager2).
 */
object CallManager2Factory : Function2<Scope, ParametersHolder, CallManager2> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CallManager2 {
        return AppComponentHolder.getModule(CallManager2::class.java)
    }
}
