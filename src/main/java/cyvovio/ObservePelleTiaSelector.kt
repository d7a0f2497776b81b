package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate

/**
 * Lambda predicate/transform for calling observePelleTia on ConnectionGatewayDelegate.
 */
internal object ObservePelleTiaSelector : Function1<ConnectionGatewayDelegate, Any> {
    /**
     * Returned as Any, so callers have to cast to the observable type they expect.
     */
    override fun invoke(p1: ConnectionGatewayDelegate): Any = p1.observePelleTia()
}
