/*
 * Koin definition function that builds a swipe action provider from the scope's FeatureManager,
 * UserManager and SchedulerProvider.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.features.FeatureManager
import action.menu.SwipeActionProvider
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GroupsRepositoryFactory : (Scope, ParametersHolder) -> app.swipe.SwipeActionProvider
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : app.swipe.SwipeActionProvider
    {
        // The imported action.menu.SwipeActionProvider is built and returned as
        // app.swipe.SwipeActionProvider, which compiles only because it is a subtype.
        return SwipeActionProvider(scope.get(FeatureManager::class, null, null), scope.get(UserManager::class, null, null), scope.get(
            SchedulerProvider::class, null, null
        ))
    }
}
