package callrequest

import app.connection2.ConnectionConfig
import app.di.ServiceHost
import app.di.ServiceManagerImpl

/** Starts a connection with [connectionConfig] on the service manager ([ServiceManagerImpl.submitRequest]). */
internal fun ServiceHost.submitRequest(connectionConfig: ConnectionConfig) {
    (this as ServiceManagerImpl).submitRequest(connectionConfig)
}
