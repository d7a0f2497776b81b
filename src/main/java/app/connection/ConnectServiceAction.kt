/*
 * Starts the gateway connection for a given service and reports its state. It first replaces the
 * service's gateway through connectOrReconnect. It then subscribes to the service's listeners,
 * turning each gateway's status-count stream into a boolean. Values go to connectedSubject via
 * ConnectedStateConsumer, and errors go to ServiceErrorHandler. The subscription is bound to the
 * owner's lifecycle and handed to owner.setDisposer.
 */
package app.connection

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters

internal class ConnectServiceAction(
    private val owner: GatewayConnectorImpl,
    private val restParameters: RestParameters,
) : kotlin.jvm.functions.Function1<com.norvivex.connectiongateway.GatewayService, Unit> {

    override fun invoke(service: com.norvivex.connectiongateway.GatewayService) {
        AutoTagLogger.debug { "initGateway CHECK_CONN try connect" }

        LoginConnectAction.connectOrReconnect(restParameters, owner, service)

        service.listeners
            .compose(owner.bindToLifecycle())
            .compose(
                app.util.ObservableLogger.LogTags(
                    "GatewayConnector",
                    "initGateway"
                )
            )
            .flatMap { GatewayToResultMapper(it!!) }
            .map { ConnectionStateToBooleanMapper(it) }
            .subscribe({ ConnectedStateConsumer(owner)(it) }, { ServiceErrorHandler(owner)(it) })
            .let { disposable ->
                owner.setDisposer(disposable)
            }
    }
}
