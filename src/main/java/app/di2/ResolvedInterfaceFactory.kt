/*
 * Supplies CallManager2 to Koin by fetching it from AppComponentHolder by its Java class; nothing
 * is constructed here, and the scope and parameters go unused.
 */
package app.di2

import app.call6.CallManager2
import app.di.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResolvedInterfaceFactory : Function2<Scope, ParametersHolder, CallManager2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CallManager2 {
        return AppComponentHolder.get(CallManager2::class.java)
    }
}
