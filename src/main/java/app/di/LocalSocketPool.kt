/*
 * Keeps one UDP socket per integer id. getOrCreateSocket reuses a live socket or replaces a
 * missing or closed one. closeAll removes and closes every registered socket, logging each failure
 * instead of throwing.
 */
package app.di

import app.analytics.AutoTagLogger
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import unnamed.ExceptionFormatter
import unnamed.MessageFormatter

class LocalSocketPool {
    private val localSockets = ConcurrentHashMap<Int, DatagramSocket>()

    fun getOrCreateSocket(id: Int): DatagramSocket {
        var socket = localSockets[id]
        // A closed socket counts as absent, so an id whose socket was closed elsewhere gets a
        // fresh one stored in its place.
        if (socket == null || socket.isClosed) {
            AutoTagLogger.verbose { MessageFormatter.format(StringBuilder("connectNewLocalSocket: id="), id, " ->") }
            socket = DatagramSocket()
            socket.reuseAddress = true
            // Connecting to its own port on the loopback address limits the socket to exchanging
            // datagrams with itself.
            socket.connect(InetAddress.getByName("127.0.0.1"), socket.localPort)
            localSockets[id] = socket
            AutoTagLogger.verbose { MessageFormatter.format(StringBuilder("connectNewLocalSocket: id="), id, " <-") }
        }
        return socket
    }

    fun closeAll() {
        AutoTagLogger.debug { "closeAll" }
        localSockets.keys.forEach { id ->
            val lock = this
            // Each removal and close runs under the pool's monitor; getOrCreateSocket does not
            // take this lock.
            synchronized(lock) {
                AutoTagLogger.verbose {
                    StringBuilder("closeLocalSocket: id=").append(id).toString()
                }
                try {
                    val socket = localSockets.remove(id)
                    socket?.close()
                } catch (e: Exception) {
                    AutoTagLogger.verbose {
                        ExceptionFormatter.format(e, StringBuilder("closeLocalSocket: error closing local socket: "))
                    }
                }
            }
        }
    }
}
