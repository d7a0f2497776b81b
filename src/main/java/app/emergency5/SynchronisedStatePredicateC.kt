/*
 * Logs the info through LwpConnectionStateLogger, then returns true only for the Synchronised
 * state. The log is written for every input, whatever the state.
 */
package app.emergency5

import app.analytics.AutoTagLogger
import connection.ConnectionInfo
import connection.ConnectionInfo.ConnectionState

internal class SynchronisedStatePredicateC : (ConnectionInfo) -> Boolean {
    override fun invoke(info: ConnectionInfo): Boolean {
        AutoTagLogger.debug(LwpConnectionStateLogger(info))
        return info.state == ConnectionState.Synchronised
    }

    companion object { val instance = SynchronisedStatePredicateC() }
}
