/*
 * Builds a ConnectionSyncHandler from the scope's ConnectionApi and SchedulerProvider; the
 * parameters holder goes unused.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.fileio.ConnectionSyncHandler
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ConnectionSyncHandler
 *
 * Gets ConnectionApi + SchedulerProvider.
 */
object ConnectionSyncHandlerFactory : Function2<Scope, ParametersHolder, ConnectionSyncHandler> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectionSyncHandler {
        val connectionApi = scope.get<ConnectionApi>(ConnectionApi::class, null, null)
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // Lookup failures surface from scope.get before the constructor runs, so a missing
        // ConnectionApi binding stops the whole resolution.
        return ConnectionSyncHandler(connectionApi, schedulerProvider)
    }
}
