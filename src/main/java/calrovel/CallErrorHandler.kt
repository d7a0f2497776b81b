/*
 * Forwards every throwable it receives to ErrorLog. It serves as the error callback of several
 * subscriptions.
 */
package calrovel

import logging.ErrorLog

internal object CallErrorHandler : (Throwable) -> Unit {
    private fun report(error: Throwable) {
        ErrorLog(error)
    }

    override fun invoke(error: Throwable) {
        error.let { report(it) }
    }
}
