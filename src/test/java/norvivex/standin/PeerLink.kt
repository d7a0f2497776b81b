package norvivex.standin

import app.di.HeaderPacker
import app.di.MessageType
import app.di.VarintBuffer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory

/**
 * Another user's client for a test: its own main link to the server stand-in, signed in as [user],
 * sending the protocol's frames and keeping every frame it receives until the test takes it. Its voice goes
 * both ways through the link's UDP tunnel frames. [rest] calls the REST API as this user.
 */
class PeerLink(private val server: StandInServer, val user: String, private val password: String = "$user-secret") : AutoCloseable {

    /** A received frame: its type and payload. */
    class Frame(val type: MessageType, val payload: ByteArray)

    private val context: SSLContext
    private val socket: SSLSocket
    private val output: DataOutputStream
    private val frames = LinkedBlockingQueue<Frame>()
    /** Frames a [take] passed over, for later takes. */
    private val backlog = ArrayList<Frame>()
    private var nextId = 1000L
    private var sequence = 0L
    private var token: String? = null

    /** The user id the server gave this link's user. */
    val userId: Int = server.config.users.first { it.name == user }.id
    /** The session the server gave this link. */
    val session: Int

    init {
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(server.trustStore) }
        context = SSLContext.getInstance("TLSv1.2").apply { init(null, trust.trustManagers, null) }
        socket = context.socketFactory.createSocket(server.config.host, server.port) as SSLSocket
        output = DataOutputStream(socket.outputStream)
        val input = DataInputStream(BufferedInputStream(socket.inputStream))
        Thread({
            try {
                while (true) {
                    val type = input.readShort().toInt()
                    val payload = ByteArray(input.readInt())
                    input.readFully(payload)
                    MessageType.values().getOrNull(type)?.let { frames.add(Frame(it, payload)) }
                }
            } catch (ignored: IOException) {
            }
        }, "peer link $user").apply { isDaemon = true }.start()
        send(MessageType.Authenticate, NorvivexProto.Authenticate.newBuilder().setUsername(user).setPassword(password).build())
        session = NorvivexProto.ServerSync.parseFrom(checkNotNull(take(MessageType.ServerSync, 10)) { "$user was not signed in" }).session
    }

    fun send(type: MessageType, message: MessageLite) = send(type, message.toByteArray())

    private fun send(type: MessageType, bytes: ByteArray) {
        synchronized(output) {
            output.writeShort(type.ordinal)
            output.writeInt(bytes.size)
            output.write(bytes)
            output.flush()
        }
    }

    /** Sends the notification [type] to the user [toUserId], as a client's call signalling does. */
    fun notify(type: String, toUserId: Int) = send(MessageType.Notification,
        NorvivexProto.Notification.newBuilder().setId(nextId++).setType(type).addUserId(toUserId).build())

    /**
     * The first received frame of [type] that [matches] and no earlier take took, waiting up to [seconds]
     * (0: only what has come; a test waiting on the app's main looper polls with 0 inside its wait).
     */
    fun take(type: MessageType, seconds: Long, matches: (ByteArray) -> Boolean = { true }): ByteArray? {
        backlog.firstOrNull { it.type == type && matches(it.payload) }?.let { backlog.remove(it); return it.payload }
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (true) {
            val frame = frames.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: return null
            if (frame.type == type && matches(frame.payload)) return frame.payload
            backlog.add(frame)
        }
    }

    /** The next notification of [type] sent to this user, waiting up to [seconds]; its sender's id (actor), or null. */
    fun awaitNotification(type: String, seconds: Long): Int? =
        take(MessageType.Notification, seconds) { NorvivexProto.Notification.parseFrom(it).type == type }
            ?.let { NorvivexProto.Notification.parseFrom(it).actor }

    /** The next text message within 10 s that passes [accept]. */
    fun nextText(accept: (NorvivexProto.TAMessage) -> Boolean = { true }): NorvivexProto.TAMessage =
        NorvivexProto.TAMessage.parseFrom(checkNotNull(take(MessageType.TAMessage, 10) { accept(NorvivexProto.TAMessage.parseFrom(it)) }) { "$user got no text" })

    /** Calls the REST API as this user (its token first); the answer's JSON. */
    fun rest(method: String, path: String, body: JsonObject? = null): JsonObject {
        if (token == null) {
            token = call("POST", "/api/auth/token", JsonObject().apply { addProperty("id", userId); addProperty("password", password) })
                .get("token").asString
        }
        return call(method, path, body)
    }

    /** Uploads a file to the REST API's /actions/files as this user, as a multipart form; the id the server gives it. */
    fun upload(name: String, mimeType: String, data: ByteArray): String {
        if (token == null) {
            token = call("POST", "/api/auth/token", JsonObject().apply { addProperty("id", userId); addProperty("password", password) })
                .get("token").asString
        }
        val boundary = "peer-link-$user"
        val connection = URL(server.restUrl + "/actions/files").openConnection() as HttpsURLConnection
        connection.sslSocketFactory = context.socketFactory
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        connection.doOutput = true
        connection.outputStream.use {
            it.write("--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"$name\"\r\nContent-Type: $mimeType\r\n\r\n".toByteArray())
            it.write(data)
            it.write("\r\n--$boundary--\r\n".toByteArray())
        }
        val answer = JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
        return answer.getAsJsonObject("file_info").get("id").asString
    }

    private fun call(method: String, path: String, body: JsonObject?): JsonObject {
        val connection = URL(server.restUrl + path).openConnection() as HttpsURLConnection
        connection.sslSocketFactory = context.socketFactory
        connection.requestMethod = method
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    fun requestFloor(start: Boolean) = send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(start).build())

    /** The next floor update within [seconds] that [matches]. */
    fun awaitPttUpdate(seconds: Long, matches: (NorvivexProto.PttUpdate) -> Boolean): NorvivexProto.PttUpdate? =
        take(MessageType.PttUpdate, seconds) { matches(NorvivexProto.PttUpdate.parseFrom(it)) }?.let { NorvivexProto.PttUpdate.parseFrom(it) }

    /** The next voice datagram the stand-in relayed to this link within [seconds]: `[header][varint session][varint sequence][varint length][payload]`. */
    fun takeVoice(seconds: Long): ByteArray? = take(MessageType.UDPTunnel, seconds)

    /** Sends one Opus voice frame ([payload]; header flag 2 when it is E2EE-sealed; [type] 0 when it is in RTP) through the UDP tunnel. */
    fun sendVoice(payload: ByteArray, flag: Int = 0, type: Int = 4) {
        val packet = ByteArray(payload.size + 16)
        val buffer = VarintBuffer(packet)
        buffer.writeByte(HeaderPacker.packHeader(type, flag, 0).toLong())
        buffer.writeVarint(session.toLong())
        buffer.writeVarint(sequence++)
        buffer.writeVarint(payload.size.toLong())
        buffer.writeAll(payload)
        send(MessageType.UDPTunnel, packet.copyOf(buffer.position))
    }

    override fun close() = socket.close()

    companion object {
        /** The speaker's session, header flag and payload of a relayed voice datagram. */
        fun parseVoice(packet: ByteArray): Triple<Int, Int, ByteArray> {
            val buffer = VarintBuffer(packet)
            val header = buffer.readByte()
            val session = buffer.readVarint().toInt()
            buffer.readVarint()
            val payload = ByteArray(buffer.readVarint().toInt())
            buffer.readBytes(payload, payload.size)
            return Triple(session, (header and 0x18) shr 3, payload)
        }
    }
}
