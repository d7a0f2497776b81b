package connection

import java.util.Date

/**
 * Snapshot of the server connection as the connection manager publishes it: the state, the
 * reason of the last change (see ReasonNames), the time of the next reconnect attempt and the
 * server address.
 */
interface ConnectionInfo {
    val state: ConnectionState

    /** Reason code of the last state change; ReasonNames names it. */
    val reasonCode: Int

    /** Same reason code as reasonCode. */
    val reason: Int

    /** Time of the next reconnect attempt while WaitingReconnect. */
    val reconnect: Date?
    val host: String?
    val port: Int

    enum class ConnectionState {
        Logout,
        Dissconnected,
        Connecting,
        Connected,
        Synchronised,
        ConnectionLost,
        WaitingReconnect
    }
}
