/*
 * Logs a warning with the exception message and publishes false on connectedSubject, which
 * LoginConnectAction's throttled filter may turn into a reconnect.
 */
package app.connection

import app.analytics.AutoTagLogger

internal class ServiceErrorHandler(private val owner: GatewayConnectorImpl) : kotlin.jvm.functions.Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn {
            unnamed.ExceptionFormatter.appendMessage(e, StringBuilder("initGateway service err: "))
        }
        val connectedSubject = owner.connectedSubject
        connectedSubject.onNext(false)
    }
}
