package app.di2

import app.channel.DownloadTask
import app.diff2.SchedulerProvider
import app.messages.StatusMessageSource
import app.shortcuts2.StatusMessageDao
import app.shortcuts2.StatusMessageRepository
import app.emergency2.EmergencyGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Five scope dependencies, passed in constructor order; all must be registered for resolution to
 * succeed.
 */
internal class CallStateCoordinatorDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return StatusMessageRepository(
            scope.b<SchedulerProvider>(SchedulerProvider::class),
            scope.b<StatusMessageSource>(StatusMessageSource::class),
            scope.b<StatusMessageDao>(StatusMessageDao::class),
            scope.b<EmergencyGateway>(EmergencyGateway::class),
            scope.b<DownloadTask>(DownloadTask::class)
        )
    }

    companion object {
        internal val instance = CallStateCoordinatorDefinition()
    }
}
