package connection

import app.analytics.SilentCrashHandler
import app.gateway.Gateway

class GatewayStateListener (private val gatewayConnection: GatewayConnection) : ConnectionListener {

    /**
     * connectionInfo must not be null; the !! throws otherwise.
     */
    override fun onStateChanged(connectionInfo: ConnectionInfo?) {
        val connection = gatewayConnection

        //set for pending re-connection of gateway client
        if(connectionInfo!!.state == ConnectionInfo.ConnectionState.ConnectionLost) {
            // Marks that a reconnect happened, so the next Synchronised restarts the primary
            // client.
            connection.reconnectPending.set(true)
            connection.primaryClient.retry()
        }

        //reconnect of gateway client should be initiated only we knew that we reconnected and not just after  initial connect
        if(connectionInfo.state == ConnectionInfo.ConnectionState.Synchronised && connection.reconnectPending.compareAndSet(true, false)) {
            val configs = connection.gatewayClient.connectionConfigs()
                .compose(connection.bindToLifecycle())

            val disposable = configs.subscribe({ gateway: Gateway ->
                connection.primaryClient.start(connection.context, gateway)
            }, { e: Throwable -> SilentCrashHandler(e) })
            connection.setDisposer(disposable)
        }
    }
}
