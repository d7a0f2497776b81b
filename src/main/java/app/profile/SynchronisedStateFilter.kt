/*
 * A predicate that is true only when the connection state is Synchronised.
 */
package app.profile

import connection.ConnectionInfo

object SynchronisedStateFilter : (ConnectionInfo) -> Boolean {
    override fun invoke(info: ConnectionInfo): Boolean {
        return info.state == ConnectionInfo.ConnectionState.Synchronised
    }
}
