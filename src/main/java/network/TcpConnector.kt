package network

import java.net.InetSocketAddress
import java.net.Socket

/**
 * Plain TCP connect with a timeout, used to check that the server is still reachable.
 */
object TcpConnector {
    @JvmStatic
    fun connect(host: String, port: Int, timeoutMs: Int): Socket {
        val socket = Socket()
        try {
            socket.connect(InetSocketAddress(host, port), timeoutMs)
        } catch (e: Exception) {
            socket.close()
            throw e
        }
        return socket
    }
}
