/*
 * Forwards every throwable to ErrorLog. It serves as the no-answer stream's error callback.
 */
package calrovel

import logging.ErrorLog

internal object NoAnswerErrorHandler : (Throwable) -> Unit {
    private fun report(error: Throwable) {
        ErrorLog(error)
    }

    override fun invoke(error: Throwable) = report(error)
}
