/*
 * Logs the connection info through ConnectionStateLogger, then reports whether its state is
 * Synchronised. Every other state gives false, and the log is written for every input, not only
 * for matches.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import connection.ConnectionInfo
import connection.ConnectionInfo.ConnectionState

internal class StateSynchronisedCheck : (ConnectionInfo) -> Boolean {
    override fun invoke(info: ConnectionInfo): Boolean {
        AutoTagLogger.debug(ConnectionStateLogger(info))
        return info.state == ConnectionState.Synchronised
    }

    companion object { val instance = StateSynchronisedCheck() }
}
