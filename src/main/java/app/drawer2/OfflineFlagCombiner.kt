package app.drawer2

import app.receiver.NetworkType
import connection.ConnectionInfo

/**
 * Offline while the server link is neither connected nor synchronised and no cell network is
 * registered.
 */
object OfflineFlagCombiner : (ConnectionInfo.ConnectionState, NetworkType) -> Boolean {
    override fun invoke(state: ConnectionInfo.ConnectionState, network: NetworkType): Boolean =
        state != ConnectionInfo.ConnectionState.Connected &&
            state != ConnectionInfo.ConnectionState.Synchronised &&
            network == NetworkType.NONE
}
