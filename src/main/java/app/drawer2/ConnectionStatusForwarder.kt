/*
 * Pushes each connection status it receives into the given view model's connectionStatus subject.
 */
package app.drawer2

import app.fileio.ConnectionStatus

class ConnectionStatusForwarder(private val mainModel: MainViewModel): (ConnectionStatus) -> Unit {

    override fun invoke(status: ConnectionStatus)  { mainModel.connectionStatus.onNext(status) }
}
