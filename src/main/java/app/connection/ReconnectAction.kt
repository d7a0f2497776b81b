/*
 * Ignores the received flag. When the owner's serviceSubject holds a service, it logs and rebuilds
 * that service's gateway through connectOrReconnect. With no service, it does nothing.
 */
package app.connection

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters

internal class ReconnectAction(
    private val owner: GatewayConnectorImpl,
    private val restParameters: RestParameters,
) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(connected: Boolean) {
        owner.serviceSubject.value?.let { service ->
            AutoTagLogger.debug { "initGateway CHECK_CONN try reconnect" }
            LoginConnectAction.connectOrReconnect(restParameters, owner, service)
        }
    }
}
