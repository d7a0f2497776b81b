/*
 * Forwards every throwable it receives to ErrorLog. It serves as the busy-call stream's error
 * callback.
 */
package calrovel

import logging.ErrorLog

internal object CallStateErrorHandler : (Throwable) -> Unit {
    private fun report(error: Throwable) {
        ErrorLog(error)
    }

    override fun invoke(error: Throwable) = report(error)
}
