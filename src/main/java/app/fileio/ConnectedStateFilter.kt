package app.fileio

import connection.ConnectionInfo

/**
 * Only Connected and Synchronised count as online. Every other state maps to false.
 */
object ConnectedStateFilter : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val info = o as ConnectionInfo
        val onlineStats: List<ConnectionInfo.ConnectionState> =
            listOf(ConnectionInfo.ConnectionState.Connected, ConnectionInfo.ConnectionState.Synchronised)
        return onlineStats.contains(info.state)
    }
}
