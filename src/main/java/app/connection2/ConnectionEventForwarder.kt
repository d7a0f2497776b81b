/*
 * Passes each received UdpTransport to the service's notification refresh, paired with the
 * service's last stored state.
 */
package app.connection2

import app.di.UdpTransport

class ConnectionEventForwarder(private val service: NotificationService) :
    Function1<UdpTransport, Unit> {
    override fun invoke(transport: UdpTransport) {
        service.refreshNotification(
            service.lastState,
            transport
        )
    }
}
