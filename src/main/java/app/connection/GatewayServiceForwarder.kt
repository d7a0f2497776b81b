/*
 * Callback that pushes each bound GatewayService into the connector's serviceSubject.
 */
package app.connection

import com.norvivex.connectiongateway.GatewayService

class GatewayServiceForwarder(
    private val connector: GatewayConnectorImpl
) : Function1<GatewayService, Unit> {
    override fun invoke(binder: GatewayService) {
        connector.serviceSubject.onNext(binder)
    }
}
