/*
 * Refreshes the service notification with each new ConnectionInfo, paired with the service's last
 * stored info.
 */
package app.connection2

import connection.ConnectionInfo

class ConnectionStateForwarder(private val service: NotificationService) :
    Function1<ConnectionInfo, Unit> {
    override fun invoke(it: ConnectionInfo) {
        service.refreshNotification(it, service.lastInfo)
    }
}
