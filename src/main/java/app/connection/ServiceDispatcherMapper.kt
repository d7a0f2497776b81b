/*
 * Maps a GatewayService to its listeners, a BehaviorSubject holding the latest Gateway or null.
 */
package app.connection

import app.gateway.Gateway
import com.norvivex.connectiongateway.GatewayService
import io.reactivex.subjects.BehaviorSubject

object ServiceDispatcherMapper : (GatewayService) -> BehaviorSubject<Gateway?> {
    override fun invoke(service: GatewayService): BehaviorSubject<Gateway?> {
        return service.listeners
    }
}
