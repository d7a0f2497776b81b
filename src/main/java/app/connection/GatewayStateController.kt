/*
 * Contract for pushing a gateway config into a connection-state holder and observing its delegate.
 */
package app.connection

import app.gateway.Gateway
import app.connection.gateway.ConnectionGatewayDelegate
import io.reactivex.Observable

interface GatewayStateController {
    fun setConfig(gateway: Gateway)
    fun disconnect()
    fun observeState(): Observable<ConnectionGatewayDelegate>
    fun stop()
}
