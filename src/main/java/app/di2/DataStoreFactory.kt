/*
 * Koin definition function that returns the existing ServiceHost held by AppComponentHolder
 * instead of building one.
 */
package app.di2

import app.di.AppComponentHolder
import app.di.ServiceHost
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataStoreFactory : (Scope, ParametersHolder) -> ServiceHost
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ServiceHost
    {
        // The !! throws if the component is still null when this resolves.
        return AppComponentHolder.component!!
    }
}
