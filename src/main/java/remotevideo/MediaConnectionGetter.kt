/*
 * Supplies the ConnectionApi's session as a UdpTransport on each invocation.
 */
package remotevideo

import app.di.UdpTransport
import connection.ConnectionApi

class MediaConnectionGetter(private val receiver: ConnectionApi) : () -> UdpTransport {
    override fun invoke() = receiver.getSession()
}
