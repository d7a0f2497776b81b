/*
 * Builds an EmergencyManager2 by resolving thirteen collaborators from the scope and passing them
 * positionally, in the order its constructor expects. It reads no caller parameters, so the whole
 * instance depends on what the graph holds for these types.
 */
package app.di2

import app.channel.DownloadTask
import app.diff2.SchedulerProvider
import app.emergency.control.EmergencyController
import app.emergency5.EmergencyManager2
import app.emergency5.EmergencyTimer
import app.emergency6.EmergencyNotificationHandler
import app.emergency8.DeferredEmergencyStore
import app.messages2.ConfigObservable
import app.provider.UserManager
import app.user.UserSource
import call.control.CallController
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore

internal class RouteStateDefinition : (Scope, ParametersHolder) -> EmergencyManager2 {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyManager2 {
        // Two distinct EmergencyController types are requested: the imported one from
        // app.emergency.control and the fully qualified app.emergency.EmergencyController. They
        // are separate bindings, so each must stay in its own argument position and keep its own
        // package reference. If any of the thirteen types lacks a binding, building the manager
        // fails.
        return EmergencyManager2(
            scope.get<EmergencyTimer>(EmergencyTimer::class),
            scope.get<ConnectionApi>(ConnectionApi::class),
            scope.get<DownloadTask>(DownloadTask::class),
            scope.get<UserManager>(UserManager::class),
            scope.get<SettingsStore>(SettingsStore::class),
            scope.get<CallController>(CallController::class),
            scope.get<DeferredEmergencyStore>(DeferredEmergencyStore::class),
            scope.get<SchedulerProvider>(SchedulerProvider::class),
            scope.get<EmergencyController>(EmergencyController::class),
            scope.get<EmergencyNotificationHandler>(EmergencyNotificationHandler::class),
            scope.get<ConfigObservable>(ConfigObservable::class),
            scope.get<app.emergency.EmergencyController>(app.emergency.EmergencyController::class),
            scope.get<UserSource>(UserSource::class)
        )
    }

    companion object {
        internal val instance = RouteStateDefinition()
    }
}
