package app.connection

import com.norvivex.connectiongateway.GatewayService

/**
 * Maps a service to its listeners by returning the service's own listeners object.
 */
object ServiceDispatcherMapper : (GatewayService) -> ConnectionListeners {
    override fun invoke(service: GatewayService): ConnectionListeners {
        return service.listeners
    }
}
