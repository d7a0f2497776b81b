/*
 * Builds a StatusMessageRepositoryImpl from an EmergencyGateway, a StatusMessageStore and a
 * StatusMessageMapper resolved from the scope, passed in that positional order.
 */
package app.di2

import app.emergency2.EmergencyGateway
import app.messages.StatusMessageRepositoryImpl
import app.status.StatusMessageMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import statusmessages.StatusMessageStore

internal class ComponentBindingDefinition : (Scope, ParametersHolder) -> StatusMessageRepositoryImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): StatusMessageRepositoryImpl {
        return StatusMessageRepositoryImpl(
            scope.get<EmergencyGateway>(EmergencyGateway::class),
            scope.get<StatusMessageStore>(StatusMessageStore::class),
            scope.get<StatusMessageMapper>(StatusMessageMapper::class)
        )
    }

    companion object {
        /**
         * Holds no state, so this one instance can be reused as the definition lambda.
         */
        internal val instance = ComponentBindingDefinition()
    }
}
