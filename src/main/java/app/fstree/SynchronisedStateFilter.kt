/*
 * Maps connection info to true only when its state is Synchronised.
 */
package app.fstree

import connection.ConnectionInfo

object SynchronisedStateFilter : Function1<ConnectionInfo, Boolean> {
    override fun invoke(info: ConnectionInfo): Boolean {
        return info.state == ConnectionInfo.ConnectionState.Synchronised
    }
}
