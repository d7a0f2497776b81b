package logging

import app.analytics.AutoTagLogger

/**
 * Debug log of a message object, the form the shared callbacks use ([AutoTagLogger.debug]).
 */
object AppLog {
    fun log(message: () -> Any?): Int = AutoTagLogger.debug(message)
}
