/*
 * Binds ConnectionApi for Koin by taking it from AppComponentHolder.getModule rather than
 * constructing it, so Koin consumers get whatever that holder returns.
 */
package app.di2

import app.di.AppComponentHolder
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BackendServiceLocatorDefinition : (Scope, ParametersHolder) -> ConnectionApi {
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectionApi {
        return AppComponentHolder.getModule(ConnectionApi::class.java)
    }

    companion object {
        internal val instance = BackendServiceLocatorDefinition()
    }
}
