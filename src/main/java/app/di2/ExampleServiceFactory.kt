/*
 * Koin definition function that builds a ShortlistSource from the scope's UserManager and
 * SchedulerProvider.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shortlist.ShortlistSource

object ExampleServiceFactory : (Scope, ParametersHolder) -> ShortlistSource
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ShortlistSource
    {
        // Both lookups are unqualified; the arguments resolve in constructor order.
        return ShortlistSource(scope.get(UserManager::class, null, null), scope.get(SchedulerProvider::class, null, null))
    }
}
