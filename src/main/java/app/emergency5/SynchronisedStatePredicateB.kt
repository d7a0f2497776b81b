/*
 * Returns true only when the connection state is Synchronised; unlike StateSynchronisedCheck, it
 * logs nothing.
 */
package app.emergency5

import connection.ConnectionInfo
import connection.ConnectionInfo.ConnectionState

internal class SynchronisedStatePredicateB : (ConnectionInfo) -> Boolean {
    override fun invoke(info: ConnectionInfo): Boolean = info.state == ConnectionState.Synchronised

    companion object { val instance = SynchronisedStatePredicateB() }
}
