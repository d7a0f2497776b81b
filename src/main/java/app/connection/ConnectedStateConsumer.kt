/*
 * Logs the boolean connection flag and publishes it on the owner's connectedSubject, which
 * LoginConnectAction watches to decide on reconnecting.
 */
package app.connection

import app.analytics.AutoTagLogger

internal class ConnectedStateConsumer(private val owner: GatewayConnectorImpl) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(isConnected: Boolean) {
        AutoTagLogger.debug { StringBuilder("initGateway isConnected=").append(isConnected).toString() }
        val connectedSubject = owner.connectedSubject
        connectedSubject.onNext(isConnected)
    }
}
