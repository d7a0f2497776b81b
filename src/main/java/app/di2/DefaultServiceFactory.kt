/*
 * Koin definition that bridges to AppComponentHolder: it fetches the IndoorLocationSource there by
 * its class, so the Koin scope and params are never consulted.
 */
package app.di2

import app.di.AppComponentHolder
import app.location.IndoorLocationSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultServiceFactory : (Scope, ParametersHolder) -> IndoorLocationSource {
    override fun invoke(scope: Scope, params: ParametersHolder): IndoorLocationSource {
        return AppComponentHolder.getModule(IndoorLocationSource::class.java)
    }
}
