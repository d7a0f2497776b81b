/*
 * Handles a connection update by logging its state and reason, then signalling a stop request to
 * the service settings. It then releases the service's wake lock, in that order.
 */
package app.di

import app.analytics.AutoTagLogger
import com.norvivex.flex.service.NorvivexService
import connection.ConnectionInfo

internal class StopServiceAction(private val service: NorvivexService) : (ConnectionInfo) -> Unit {
    override fun invoke(it: ConnectionInfo) {
        AutoTagLogger.debug(StopServiceOnDisconnectLog(it))
        service.settings.onStopRequested()
        service.releaseWakeLock()
    }
}
