/*
 * True only when the connection state is Synchronised; every other state maps to false.
 */
package belvevo

import connection.ConnectionInfo

object IsSynchronisedPredicate : (ConnectionInfo) -> Boolean {
    override fun invoke(info: ConnectionInfo): Boolean {
        return info.state == ConnectionInfo.ConnectionState.Synchronised
    }
}
