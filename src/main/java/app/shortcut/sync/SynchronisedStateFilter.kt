/*
 * Accepts connection info only when its state is Synchronised, which gates config sync.
 */
package app.shortcut.sync

import connection.ConnectionInfo

object SynchronisedStateFilter : (ConnectionInfo) -> Boolean
{
    override fun invoke(info: ConnectionInfo) =
        info.state == ConnectionInfo.ConnectionState.Synchronised
}
