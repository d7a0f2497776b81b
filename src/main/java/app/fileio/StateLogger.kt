package app.fileio

import app.analytics.AutoTagLogger

/**
 * Logs each state and returns Unit for the doOnNext adapter.
 */
object StateLogger : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val status = o as ConnectionStatus

        AutoTagLogger.debug(StateLogMessage(status))
        return Unit
    }
}
