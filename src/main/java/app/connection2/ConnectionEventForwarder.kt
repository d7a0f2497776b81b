package app.connection2

import app.di.Transport

/**
 * Pairs the new transport with the last known connection info.
 */
class ConnectionEventForwarder(private val service: NotificationService) :
    Function1<Transport, Unit> {
    override fun invoke(transport: Transport) {
        service.refreshNotification(
            connectionInfo = service.lastInfo,
            transport = transport
        )
    }
}
