/*
 * Logs a failed start of sending details without rethrowing the error.
 */
package app.devicedetails

import app.analytics.logError

object StartSendingErrorHandler :
    (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        logError { "startSendingDetailsToServer failed with error: $e" }
    }
}
