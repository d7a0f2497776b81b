/*
 * True only when the connection state is Synchronised; every other state gives false.
 */
package app.messages2

import connection.ConnectionInfo

internal object SynchronisedFilter : (ConnectionInfo) -> Boolean {

    override fun invoke(connection: ConnectionInfo): Boolean {
        return connection.state == ConnectionInfo.ConnectionState.Synchronised
    }

}
