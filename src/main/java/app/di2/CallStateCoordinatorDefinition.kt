/*
 * Builds a StatusMessageRepository for Koin by resolving its five collaborators from the calling
 * scope and passing them, in order, to the constructor.
 */
package app.di2

import app.channel.DownloadTask
import app.diff2.SchedulerProvider
import app.messages.StatusMessageSource
import app.shortcuts2.StatusMessageDao
import app.shortcuts2.StatusMessageRepository
import app.emergency2.EmergencyGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CallStateCoordinatorDefinition : (Scope, ParametersHolder) -> StatusMessageRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): StatusMessageRepository {
        // Arguments are positional, so their order must follow the constructor. Each scope.get
        // fails resolution if its type has no binding in the graph.
        return StatusMessageRepository(
            scope.get<SchedulerProvider>(SchedulerProvider::class),
            scope.get<StatusMessageSource>(StatusMessageSource::class),
            scope.get<StatusMessageDao>(StatusMessageDao::class),
            scope.get<EmergencyGateway>(EmergencyGateway::class),
            scope.get<DownloadTask>(DownloadTask::class)
        )
    }

    companion object {
        internal val instance = CallStateCoordinatorDefinition()
    }
}
