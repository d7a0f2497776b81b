/*
 * Connection listener forwarding every state change, including null info, to the presenter's
 * onSyncStateChanged.
 */
package app.emergency7

import connection.ConnectionInfo
import connection.ConnectionListener

class SyncStateListener(private val presenter: EmergencyPresenter) : ConnectionListener {

    override fun onStateChanged(info: ConnectionInfo?) {
        presenter.onSyncStateChanged(info)
    }
}
