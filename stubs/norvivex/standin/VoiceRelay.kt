package norvivex.standin

import java.io.ByteArrayOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketAddress

/**
 * Stand-in for the push-to-talk server, which cannot be had here: the UDP side of the main link,
 * on the TCP port number. A datagram is tied to a client by its address once known; before that
 * by opening it with each client's VoiceCrypt, or (without CryptSetup) by the session varint of
 * the client's UDP ping `[0x20][varint session][8-byte timestamp]`. Pings are echoed, voice goes
 * to LinkClient.relayVoice.
 */
internal class VoiceRelay(private val server: StandInServer, address: InetSocketAddress) {
    private val socket = DatagramSocket(address)

    fun start() {
        StandInServer.thread("stand-in udp") { receive() }
    }

    fun close() = socket.close()

    fun send(to: LinkClient, address: SocketAddress, packet: ByteArray) {
        val sealed = to.crypt?.encrypt(packet, packet.size) ?: packet
        try {
            socket.send(DatagramPacket(sealed, sealed.size, address))
        } catch (e: Exception) {
            server.log("udp send to $address failed: $e")
        }
    }

    private fun receive() {
        val packet = DatagramPacket(ByteArray(65536), 65536)
        while (!socket.isClosed) {
            try {
                packet.length = packet.data.size
                socket.receive(packet)
            } catch (e: Exception) {
                return
            }
            val data = packet.data
            val length = packet.length
            val from = packet.socketAddress
            val candidates = synchronized(server.lock) { server.clients.values.toList() }
            var client = candidates.firstOrNull { it.udpAddress == from }
            var plain: ByteArray? = null
            if (client != null) {
                plain = client.crypt?.decrypt(data, length) ?: if (client.crypt == null) data.copyOf(length) else null
            } else {
                val sameHost = candidates.filter { it.remoteAddress == packet.address }
                for (c in sameHost) {
                    val crypt = c.crypt
                    if (crypt != null) {
                        plain = crypt.decrypt(data, length)
                    } else if (length > 1 && (data[0].toInt() and 0xE0) == 0x20 && Varint.read(data, 1) == c.session.toLong()) {
                        plain = data.copyOf(length)
                    }
                    if (plain != null) {
                        client = c
                        c.udpAddress = from
                        break
                    }
                }
            }
            if (client == null || plain == null || plain.isEmpty()) continue
            if ((plain[0].toInt() and 0xE0) == 0x20) {
                send(client, from, plain)
            } else {
                client.tcpVoice = false
                client.relayVoice(plain)
            }
        }
    }
}

/**
 * Stand-in for the push-to-talk server, which cannot be had here: the varints of voice and ping
 * datagrams as the client's VarintBuffer writes them (prefix 0: 7 bits, 10: 14, 110: 21,
 * 1110: 28, 0xF0: 4 bytes, 0xF4: 8 bytes, 0xF8 / 0xFC: negatives).
 */
internal object Varint {
    /** Length in bytes of the varint at offset. */
    fun size(data: ByteArray, offset: Int): Int {
        val first = data[offset].toInt() and 0xFF
        return when {
            first and 0x80 == 0 -> 1
            first and 0xC0 == 0x80 -> 2
            first and 0xE0 == 0xC0 -> 3
            first and 0xF0 == 0xE0 -> 4
            first and 0xFC == 0xF0 -> 5
            first and 0xFC == 0xF4 -> 9
            first and 0xFC == 0xF8 -> 1 + size(data, offset + 1)
            else -> 1
        }
    }

    /** Reads a non-negative varint of up to 5 bytes at offset. */
    fun read(data: ByteArray, offset: Int): Long {
        val first = data[offset].toLong() and 0xFF
        fun b(i: Int) = if (offset + i < data.size) data[offset + i].toLong() and 0xFF else 0L
        return when (size(data, offset)) {
            1 -> first and 0x7F
            2 -> ((first and 0x3F) shl 8) or b(1)
            3 -> ((first and 0x1F) shl 16) or (b(1) shl 8) or b(2)
            4 -> ((first and 0x0F) shl 24) or (b(1) shl 16) or (b(2) shl 8) or b(3)
            5 -> (b(1) shl 24) or (b(2) shl 16) or (b(3) shl 8) or b(4)
            else -> -1
        }
    }

    fun write(out: ByteArrayOutputStream, value: Long) {
        when {
            value < 0x80 -> out.write(value.toInt())
            value < 0x4000 -> { out.write((value shr 8).toInt() or 0x80); out.write(value.toInt() and 0xFF) }
            value < 0x200000 -> { out.write((value shr 16).toInt() or 0xC0); out.write((value shr 8).toInt() and 0xFF); out.write(value.toInt() and 0xFF) }
            value < 0x10000000 -> { out.write((value shr 24).toInt() or 0xE0); for (s in intArrayOf(16, 8, 0)) out.write((value shr s).toInt() and 0xFF) }
            else -> { out.write(0xF0); for (s in intArrayOf(24, 16, 8, 0)) out.write((value shr s).toInt() and 0xFF) }
        }
    }

    /** `[header][varint][rest]` -> `[header][value][rest]`, or null when too short. */
    fun replaceFirst(packet: ByteArray, value: Long): ByteArray? {
        if (packet.size < 2) return null
        val rest = 1 + size(packet, 1)
        if (rest > packet.size) return null
        val out = ByteArrayOutputStream(packet.size + 4)
        out.write(packet[0].toInt())
        write(out, value)
        out.write(packet, rest, packet.size - rest)
        return out.toByteArray()
    }
}
