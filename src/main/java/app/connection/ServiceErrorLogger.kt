/*
 * Logs the message of any throwable it receives as a gateway-service warning.
 */
package app.connection

import app.analytics.AutoTagLogger

object ServiceErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        AutoTagLogger.warn { "initGateway CHECK_CONN get service err: ${p1.message}" }
    }
}
