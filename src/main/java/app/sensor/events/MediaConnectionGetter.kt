/*
 * Supplier that returns the connection API's session as a UdpTransport each time it is invoked.
 */
package app.sensor.events

import app.di.UdpTransport
import connection.ConnectionApi

class MediaConnectionGetter(
    private val receiver: ConnectionApi
) : Function0<UdpTransport> {
    override fun invoke(): UdpTransport {
        return receiver.getSession()
    }
}
