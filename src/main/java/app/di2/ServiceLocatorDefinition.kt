/*
 * Binds ConnectionService for Koin by taking it from AppComponentHolder.getModule, just as
 * BackendServiceLocatorDefinition supplies ConnectionApi. The scope and parameters are ignored.
 */
package app.di2

import app.di.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.notification.ConnectionService

internal class ServiceLocatorDefinition : (Scope, ParametersHolder) -> ConnectionService {
    override fun invoke(scope: Scope, params: ParametersHolder): ConnectionService {
        return AppComponentHolder.getModule(ConnectionService::class.java)
    }

    companion object {
        internal val instance = ServiceLocatorDefinition()
    }
}
