package app.drawer2

import app.receiver.NetworkType
import connection.ConnectionInfo

/**
 * Offline while the offline-mode flag is set, or as [OfflineFlagCombiner] decides without it.
 */
object OfflineStateCombiner : (ConnectionInfo.ConnectionState, Boolean, NetworkType) -> Boolean {
    override fun invoke(state: ConnectionInfo.ConnectionState, offlineMode: Boolean, network: NetworkType): Boolean =
        offlineMode || OfflineFlagCombiner(state, network)
}
