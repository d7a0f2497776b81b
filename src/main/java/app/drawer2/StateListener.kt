/*
 * Forwards each connection state change into the owning MainViewModel's connectionState stream.
 */
package app.drawer2

import connection.ConnectionInfo
import connection.ConnectionListener

internal class StateListener(private val owner: MainViewModel) : ConnectionListener {

    override fun onStateChanged(info: ConnectionInfo) {
        val state = info.state
        owner.connectionState.onNext(state)
    }
}
