package app.map2

import app.analytics.AutoTagLogger

/**
 * Logs failures of adding or updating a user's marker as warnings.
 */
class ErrorLogger : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        AutoTagLogger.warn(ExceptionLogMessage(exception))
    }

    companion object {
        val instance = ErrorLogger()
    }
}
