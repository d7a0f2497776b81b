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
import settings.SettingsStore

/**
 * Two different EmergencyController types are injected; the fully qualified one refers to the
 * app.emergency package and is not interchangeable with the imported one.
 */
internal class RouteStateDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return EmergencyManager2(
            scope.b<EmergencyTimer>(EmergencyTimer::class),
            scope.b<ConnectionApi>(ConnectionApi::class),
            scope.b<DownloadTask>(DownloadTask::class),
            scope.b<UserManager>(UserManager::class),
            scope.b<SettingsStore>(SettingsStore::class),
            scope.b<CallController>(CallController::class),
            scope.b<DeferredEmergencyStore>(DeferredEmergencyStore::class),
            scope.b<SchedulerProvider>(SchedulerProvider::class),
            scope.b<EmergencyController>(EmergencyController::class),
            scope.b<EmergencyNotificationHandler>(EmergencyNotificationHandler::class),
            scope.b<ConfigObservable>(ConfigObservable::class),
            scope.b<app.emergency.EmergencyController>(app.emergency.EmergencyController::class),
            scope.b<UserSource>(UserSource::class)
        )
    }

    companion object {
        internal val instance = RouteStateDefinition()
    }
}
