package norvivex.standin

import app.di.MessageType
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLSocket

/**
 * Stand-in for the push-to-talk server, which cannot be had here. It serves on 127.0.0.1 what the
 * client calls: the main link (TLS TCP frames [2-byte type][4-byte length][protobuf], type =
 * app.di.MessageType ordinal) with sign-in, channels, users, floor control, text messages, call
 * signalling and notifications; UDP voice on the same port (sealed per VoiceCrypt after
 * CryptSetup) and the TCP tunnel (type 1); the REST API and SSE stream on their own HTTPS port
 * (RestApi). Users, passwords, rights and channels come from StandInConfig; everything else is
 * its own state. As licence server it always refuses (LICENSE_ERROR state "0" after sign-in and, when
 * licenceCheckSeconds is set, at each licence check).
 *
 * Tests: `StandInServer(config).start()` with port 0 and restPort 0, then [port], [restPort],
 * [certificate] / [trustStore] / [StandInTls.writeTrustStore], and [stop].
 */
class StandInServer(val config: StandInConfig) {
    internal val lock = Any()
    internal val users = LinkedHashMap<Int, UserRecord>()
    internal val channels = TreeMap<Int, ChannelRecord>()
    internal val clients = LinkedHashMap<Int, LinkClient>()
    internal val floors = HashMap<Int, Floor>()
    internal val calls = HashMap<Int, Int>()
    internal val messages = ArrayList<NorvivexProto.TAMessage>()
    /** The recorder's calls: one per floor a user held in a channel, with the voice it relayed. */
    internal val recordings = ArrayList<Recording>()
    internal var nextSession = 1
    internal var nextMessageId = 1

    lateinit var tls: StandInTls
        private set
    private var serverSocket: SSLServerSocket? = null
    private var voice: VoiceRelay? = null
    private var rest: RestApi? = null
    private val licenceChecks = java.util.concurrent.Executors.newSingleThreadScheduledExecutor { Thread(it, "stand-in licence").apply { isDaemon = true } }

    /** TLS TCP and UDP port of the main link. */
    var port = 0
        private set
    /** HTTPS port of the REST API and the SSE stream. */
    var restPort = 0
        private set

    /** Base URL of the REST API, sent to the client as srv_uri. */
    val restUrl: String get() = "https://${config.host}:$restPort"
    val certificate get() = tls.certificate
    val trustStore get() = tls.trustStore

    init {
        config.users.forEach { users[it.id] = UserRecord(it) }
        config.channels.sortedBy { it.id }.forEach { channels[it.id] = ChannelRecord(it) }
        if (channels.isEmpty()) channels[0] = ChannelRecord(StandInConfig.ChannelEntry(0, -1, "Root"))
    }

    fun start(): StandInServer {
        tls = StandInTls(config.host)
        val address = InetAddress.getByName(config.host)
        // the UDP socket shares the TCP port number; with port 0 retry until both are free
        for (attempt in 1..20) {
            val socket = tls.sslContext.serverSocketFactory.createServerSocket(config.port, 50, address) as SSLServerSocket
            socket.enabledProtocols = arrayOf("TLSv1.2")
            try {
                voice = VoiceRelay(this, InetSocketAddress(address, socket.localPort))
                serverSocket = socket
                break
            } catch (e: java.net.BindException) {
                socket.close()
                if (config.port != 0 || attempt == 20) throw e
            }
        }
        port = serverSocket!!.localPort
        rest = RestApi(this).also { restPort = it.port }
        thread("stand-in accept") { accept() }
        voice!!.start()
        var seconds = 0L
        licenceChecks.scheduleAtFixedRate({
            val period = config.licenceCheckSeconds
            if (period > 0 && ++seconds % period == 0L)
                synchronized(lock) { clients.values.filter { it.user != null } }.forEach { it.refuseLicence() }
        }, 1, 1, java.util.concurrent.TimeUnit.SECONDS)
        log("main link on ${config.host}:$port (TLS TCP + UDP), REST on $restUrl")
        return this
    }

    fun stop() {
        licenceChecks.shutdownNow()
        serverSocket?.close()
        voice?.close()
        rest?.close()
        synchronized(lock) { ArrayList(clients.values) }.forEach { it.close() }
    }

    /** Closes every client link, as a dropped network would; clients reconnect themselves. */
    fun dropLinks() {
        synchronized(lock) { ArrayList(clients.values) }.forEach { it.close() }
    }

    /** Sign-ins waiting while [holdSignIns] holds them: each link with its Authenticate. */
    private val heldSignIns = ArrayList<Pair<LinkClient, NorvivexProto.Authenticate>>()
    private var signInsHeld = false

    /**
     * While [hold] is set, sign-ins go unanswered (a link reconnects but is not synchronised, as with
     * a server slow to answer); set back, the waiting sign-ins of links still open are answered.
     */
    fun holdSignIns(hold: Boolean) {
        val held = synchronized(lock) {
            signInsHeld = hold
            ArrayList(heldSignIns).also { heldSignIns.clear() }
        }
        held.filter { !it.first.closed }.forEach { (link, message) -> link.authenticate(message) }
    }

    /** Keeps [message] of [link] for later when sign-ins are held; false when it is to be answered now. */
    internal fun heldSignIn(link: LinkClient, message: NorvivexProto.Authenticate): Boolean = synchronized(lock) {
        if (signInsHeld) heldSignIns.add(link to message)
        signInsHeld
    }

    /** Floor requests waiting while [holdFloorRequests] holds them: each link with its start flag. */
    private val heldFloorRequests = ArrayList<Pair<LinkClient, Boolean>>()
    private var floorRequestsHeld = false

    /**
     * While [hold] is set, floor requests go unanswered (as with a server slow to answer); set back, the
     * waiting requests of links still open are acted on in the order they came.
     */
    fun holdFloorRequests(hold: Boolean) = synchronized(lock) {
        floorRequestsHeld = hold
        val held = ArrayList(heldFloorRequests).also { heldFloorRequests.clear() }
        held.filter { !it.first.closed }.forEach { (link, start) -> link.pttRequest(start) }
    }

    /** Keeps the floor request [start] of [link] for later when requests are held; false when it is to be acted on now. */
    internal fun heldFloorRequest(link: LinkClient, start: Boolean): Boolean = synchronized(lock) {
        if (floorRequestsHeld) heldFloorRequests.add(link to start)
        floorRequestsHeld
    }

    /** The floor requests (true start, false stop) of [userName] held now, in order. */
    fun heldFloorRequests(userName: String): List<Boolean> =
        synchronized(lock) { heldFloorRequests.filter { it.first.user?.name == userName }.map { it.second } }

    /** Names of the users signed in now. */
    fun onlineUsers(): List<String> = synchronized(lock) { clients.values.mapNotNull { it.user?.name } }

    /** Channel a signed-in user is in, or null when the user is offline. */
    fun channelOf(userName: String): Int? =
        synchronized(lock) { clients.values.firstOrNull { it.user?.name == userName }?.channelId }

    /** The stored text messages (TAMessage as sent to their recipients). */
    fun textMessages(): List<NorvivexProto.TAMessage> = synchronized(lock) { ArrayList(messages) }

    /** Sets a user's setting [key] (a UserState config key), as an administrator would; it goes out from the user's next sign-in. */
    fun setUserConfig(userName: String, key: String, value: String) =
        synchronized(lock) { users.values.first { it.name == userName }.config[key] = value }

    /** The calls the recorder kept. */
    fun recordings(): List<Recording> = synchronized(lock) { ArrayList(recordings) }

    /** REST state: last position per user id, emergencies, lone worker switches. */
    val restState: RestApi get() = rest!!

    private fun accept() {
        val socket = serverSocket ?: return
        while (!socket.isClosed) {
            val client = try {
                socket.accept() as SSLSocket
            } catch (e: Exception) {
                return
            }
            client.tcpNoDelay = true
            val link = LinkClient(this, client)
            thread("stand-in link ${client.remoteSocketAddress}") { link.run() }
        }
    }

    internal fun userByName(name: String): UserRecord? =
        users.values.firstOrNull { it.name.equals(name, ignoreCase = true) }

    internal fun clientOfUser(userId: Int): LinkClient? = clients.values.firstOrNull { it.user?.id == userId }

    /** Sends to every signed-in client. */
    internal fun broadcast(type: MessageType, message: MessageLite, except: LinkClient? = null) {
        clients.values.forEach { if (it !== except) it.send(type, message) }
    }

    internal fun sendVoice(to: LinkClient, packet: ByteArray) {
        val address = to.udpAddress
        if (address != null && !to.tcpVoice) voice?.send(to, address, packet) else to.sendRaw(MessageType.UDPTunnel.ordinal, packet)
    }

    internal fun log(text: String) {
        if (config.verbose) System.err.println("[stand-in] $text")
    }

    /** A configured user and what the server learnt about it. */
    internal class UserRecord(entry: StandInConfig.UserEntry) {
        val id = entry.id
        val name = entry.name
        /** Changed by the user's own password change (LinkClient), as the client sends it: plain or SHA-1. */
        var password = entry.password
        val config = LinkedHashMap(entry.config)
        var channel = entry.channel
        var lastOnline = 0L

        /** The stored password or its lower-case hex SHA-1, as the client sends either (a password the client set hashed, its plain form too). */
        fun accepts(given: String): Boolean =
            given == password || given.equals(sha1(password), ignoreCase = true) || sha1(given).equals(password, ignoreCase = true)
    }

    /** A channel, configured or created by a client (temporary). */
    internal class ChannelRecord(entry: StandInConfig.ChannelEntry) {
        val id = entry.id
        var parent = entry.parent
        var name = entry.name
        var position = entry.position
        var temporary = false
        val config = LinkedHashMap(entry.config)
        var acl: List<NorvivexProto.ACL.ChanACL> = emptyList()
        var hadUsers = false

        fun state(): NorvivexProto.ChannelState = NorvivexProto.ChannelState.newBuilder().also { b ->
            b.channelId = id
            if (parent >= 0) b.parent = parent
            b.name = name
            b.position = position
            if (temporary) b.temporary = true
            config.forEach { (k, v) -> b.addConfig(keyValue(k, v)) }
        }.build()

        /** Permission bits for a user: all, narrowed by the ACL entries for "all" or the user, in order. */
        fun permissions(userId: Int): Int {
            var bits = -1
            acl.forEach {
                if (it.group == "all" || (it.hasUserId() && it.userId == userId)) bits = (bits and it.deny.inv()) or it.grant
            }
            return bits
        }
    }

    /** Floor of one channel: who holds it and who waits, and the call the recorder keeps while it is held. */
    internal class Floor {
        var holder = 0
        val queue = ArrayList<Int>()
        var recording: Recording? = null
    }

    /**
     * A call as the recorder keeps it: the channel, the user who held the floor, the users in the
     * channel then, its start and end (ms) and the voice packets relayed while the floor was held.
     */
    class Recording(
        val id: Int,
        val channelId: Int,
        val channelName: String,
        val senderId: Int,
        val senderName: String,
        val listeners: Set<Int>,
        val begin: Long
    ) {
        var end = 0L
        val packets = ArrayList<ByteArray>()
    }

    companion object {
        internal fun keyValue(key: String, value: String): NorvivexProto.KeyValue =
            NorvivexProto.KeyValue.newBuilder().setKey(key).setValue(value).build()

        internal fun sha1(text: String): String =
            MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }

        internal fun thread(name: String, body: () -> Unit): Thread =
            Thread(body, name).apply { isDaemon = true; start() }

        /**
         * Starts the server from the command line: `[config file] [trust store file]`, defaults
         * stubs/norvivex/standin/standin-config.json and target/standin-truststore.p12. The trust
         * store (password "standin") holds the certificate made at this start.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val config = StandInConfig.load(File(args.getOrElse(0) { StandInConfig.DEFAULT_FILE }))
            val server = StandInServer(config).start()
            val trust = server.tls.writeTrustStore(File(args.getOrElse(1) { "target/standin-truststore.p12" }).absoluteFile)
            println("Stand-in server: main link ${config.host}:${server.port}, REST ${server.restUrl}")
            println("Trust store (password ${StandInTls.TRUST_STORE_PASSWORD}): $trust")
            println("Users: " + config.users.joinToString { it.name })
            val done = CountDownLatch(1)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop(); done.countDown() })
            done.await()
        }
    }
}
