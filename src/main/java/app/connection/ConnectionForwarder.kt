/*
 * Passes each Gateway it receives to owner's connectionConfigSubject through onNext.
 */
package app.connection

import app.gateway.Gateway

class ConnectionForwarder(private val owner: GatewayConnectorImpl) :
    (Gateway) -> Unit {
    override fun invoke(it: Gateway) {
        owner.connectionConfigSubject.onNext(it)
    }
}
