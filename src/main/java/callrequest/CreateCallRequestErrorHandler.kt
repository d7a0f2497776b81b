/*
 * Logs a failed call request creation at warning level; the error is not rethrown.
 */
package callrequest

import app.analytics.AutoTagLogger

object CreateCallRequestErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        AutoTagLogger.warn(CreateCallRequestErrorLog(error))
    }
}
