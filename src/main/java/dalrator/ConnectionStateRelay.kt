/*
 * Passes every connection state change to the controller's handleConnectionState, which starts
 * scanning when synchronised or stops it.
 */
package dalrator

import connection.ConnectionInfo
import connection.ConnectionListener

internal class ConnectionStateRelay(private val owner: IndoorPositionController): ConnectionListener {
    override fun onStateChanged(connectionInfo: ConnectionInfo) {
        owner.handleConnectionState(connectionInfo.state)
    }
}
