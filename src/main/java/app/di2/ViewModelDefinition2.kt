/*
 * Builds a DebugUserConfigViewModel with UserManager, ConnectionApi and ConnectionService taken
 * from AppComponentHolder.getModule, and only SchedulerProvider resolved from the Koin scope.
 */
package app.di2

import app.debugconfig2.DebugUserConfigViewModel
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.provider.UserManager
import connection.ConnectionApi
import app.notification.ConnectionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelDefinition2 : Function2<Scope, ParametersHolder, DebugUserConfigViewModel> {
    /**
     * Because three arguments bypass the scope, Koin bindings for those types have no effect on
     * this view model.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DebugUserConfigViewModel =
        DebugUserConfigViewModel(
            AppComponentHolder.getModule(UserManager::class.java),
            AppComponentHolder.getModule(ConnectionApi::class.java),
            AppComponentHolder.getModule(ConnectionService::class.java),
            scope.get(SchedulerProvider::class, null, null)
        )
}
