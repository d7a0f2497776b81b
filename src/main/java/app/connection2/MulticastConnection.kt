/*
 * Joins a UDP multicast group on the local network, announces this user there every three seconds,
 * and hands incoming packets to a LocalProtocol once registration succeeds. start acquires the
 * wifi multicast lock, opens a multicast socket on port+1 and a unicast socket on port, then runs
 * four threads: two blocking receivers, the presence broadcaster and a registration waiter. Both
 * receivers pass audio-tagged packets straight to the LocalProtocol and decode the rest as
 * Local.Header messages, which they post to its handler. Registration state is shared through
 * stateLock: the unicast receiver records an ack or a collision and wakes the waiter, which then
 * creates the LocalProtocol if registration still stands. disconnect tears this down in a fixed
 * order and reports the stored error code.
 */
package app.connection2

import android.content.Context
import android.net.wifi.WifiManager
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.di.EventSink
import app.di.ServiceHost
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.service.connection.local.GroupMessageHandler
import com.norvivex.flex.service.connection.local.HeaderCodec
import com.norvivex.flex.service.connection.local.Local
import com.norvivex.flex.service.connection.local.LocalProtocol
import com.norvivex.flex.service.connection.local.PendingMessage
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket
import java.util.Date
import kotlin.math.abs
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider

/**
 * Handles low level wifi connection, including multicast connection
 */
class MulticastConnection(private val context: Context, connectionConfig: ConnectionConfig,

    private val statusListener: EventSink, private val serviceManagers: ServiceHost,
    private val settings: SettingsStore
) {
    /**
     * Held from start until disconnect; without it the wifi stack may drop incoming multicast
     * packets.
     */
    private val multicastLock: WifiManager.MulticastLock

    /**
     * Bound to port+1 and joined to groupAddress in start; sendPacket also sends through it, so
     * outgoing group messages stop silently once it is null.
     */
    internal var multicastSocket: MulticastSocket? = null
    private var unicastSocket: DatagramSocket? = null
    private var multicastThread: Thread? = null
    private var individualThread: Thread? = null
    private var presenceThread: Thread? = null
    private var registrationThread: Thread? = null

    /**
     * Start time in milliseconds. Together with session and userName it identifies this device's
     * own registration, both when echoes are filtered and when acks or collisions arrive.
     */
    private var firstRegTime: Long = 0
    internal var localConnection: LocalProtocol? = null
    /**
     * Unicast port; the multicast socket and every group send use port+1.
     */
    internal val port: Int

    /**
     * Set to 6 when start fails and reported through statusListener when disconnect runs.
     */
    private var errorCode = NONE

    internal val userName: String

    internal val groupAddress: InetAddress
    /**
     * Starts empty, so init always replaces it with the default group address before it is
     * resolved.
     */
    internal var address = ""

    private val groupLock = Any()
    internal val stateLock = Object()

    /**
     * Absolute value of the wifi IP address as an int, sent as the session in each registration.
     */
    internal val session: Int

    /**
     * Starts true, so if no ack or collision arrives within the waiter's timeout, registration
     * counts as accepted.
     */
    private var registrationAccepted = true

    init {
        AutoTagLogger.verbose(MulticastInitMessage(this, connectionConfig))
        // multicast lock for the wifi connection
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        multicastLock = wifiManager.createMulticastLock("multicast.nimbus")

        // For example, directGroup "5000" gives unicast 5000 and multicast 5001; a non-numeric
        // value falls back to 4446 and 4447.
        port = connectionConfig.directGroup.toIntOrNull() ?: 4446

        if (address.isBlank()) {
            address = "224.0.113.0"
        }

        session = abs(wifiManager.connectionInfo.ipAddress)

        userName = connectionConfig.user
        groupAddress = InetAddress.getByName(address)

        AutoTagLogger.verbose(MulticastCompleteMessage(this))
    }

    /**
     * Start connection on UDP port
     */
    fun start() {
        Logger2.debug("o", "=>start")
        try {
            multicastLock.acquire()

            // Any failure from here on, such as a port already in use, is caught below and leads
            // to a disconnect with error code 6.
            multicastSocket = MulticastSocket(port+1)
            multicastSocket!!.joinGroup(groupAddress)
            unicastSocket = DatagramSocket(port)

            // Set before the broadcaster and receivers start, because they compare incoming
            // registrations against it.
            firstRegTime = Date().time

            multicastThread = Thread(ReceiveRunnable(multicastSocket!!, GroupPacketReceiver()), "NIMBUSMulticastConnection")
            multicastThread!!.start()

            individualThread = Thread(ReceiveRunnable(unicastSocket!!, IndividualPacketReceiver()), "NIMBUSIndividualConnection")
            individualThread!!.start()

            // The broadcaster and the waiter start after both receivers, so an ack or collision
            // for the first announcement can already be received.
            presenceThread = Thread(PresenceBroadcaster(), "NIMBUSPresenceBroadcast")
            presenceThread!!.start()

            registrationThread = Thread(RegistrationWaiter(), "NIMBUSRegistrationSuccess")
            registrationThread!!.start()

            // Reset here because disconnect does not clear it; a failure in an earlier start would
            // otherwise still be reported.
            errorCode = NONE
        } catch (e: Exception) {
            e.printStackTrace()
            errorCode = 6
            disconnect()
        }
    }

    /**
     * Stops the protocol first, then the broadcaster, which still needs the multicast socket open
     * for its logout message. The sockets are closed after that, and finally the registration and
     * receiver threads are joined.
     */
    fun disconnect() {
        Logger2.debug("o", "=>disconnect")
        if (localConnection != null) {
            localConnection!!.stop()
        }
        localConnection = null

        if (presenceThread != null) {
            presenceThread!!.interrupt()
        }
        try {
            if (presenceThread != null) {
                presenceThread!!.join()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        presenceThread = null

        // sockets are closed before the receiving threads are interrupted

        try {
            // Leaving the group can throw if the socket is already broken; the socket is still
            // closed below.
            if (multicastSocket != null) {
                multicastSocket!!.leaveGroup(groupAddress)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (multicastSocket != null) {
            multicastSocket!!.close()
        }
        multicastSocket = null

        if (unicastSocket != null) {
            unicastSocket!!.close()
        }
        unicastSocket = null

        // Interrupting ends the waiter's one-second wait early; it then reports a failure through
        // statusListener.
        if (registrationThread != null) {
            registrationThread!!.interrupt()
        }
        try {
            if (registrationThread != null) {
                registrationThread!!.join()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        registrationThread = null

        // receive() does not respond to interrupt; the receiver ends because the closed socket
        // makes receive() throw an IOException, so join returns.
        if (multicastThread != null) {
            multicastThread!!.interrupt()
        }
        try {
            if (multicastThread != null) {
                multicastThread!!.join()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        multicastThread = null

        if (individualThread != null) {
            individualThread!!.interrupt()
        }
        try {
            if (individualThread != null) {
                individualThread!!.join()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        individualThread = null

        // This fires on every disconnect, including the one called from a failed start, carrying
        // the stored errorCode.
        statusListener.emit(0, errorCode)
        // Checked because start may have failed before acquiring the lock, or disconnect may
        // already have run.
        if (multicastLock.isHeld) {
            multicastLock.release()
        }

        Logger2.debug("o", "<=disconnect")
    }

    // --------------------------------------------------------------------------------------------------------
    // sending message to UDP group address
    fun sendGroupMessage(header: Local.Header) {
        try {
            // Encode failures are only logged; a null multicast socket makes the send a no-op.
            val buf = HeaderCodec.encode(header)
            sendPacket(buf)
        } catch (e: IOException) {
            Logger2.warn("o", "sendGroupMessage: $e")
        }
    }


    fun sendPacket(buf: ByteArray) {
        // Addressed to the group on port+1, which is the port the multicast socket listens on.
        val packet = DatagramPacket(buf, buf.size, groupAddress, port+1)
        multicastSocket?.send(packet)
    }

    // Sends presence multicast message out every 3 sec
    private inner class PresenceBroadcaster : Runnable {
        /**
         * Sends a registration carrying session, timestamp, name and firstRegTime, then sleeps
         * three seconds. A send failure, an interrupt during the sleep, or an interrupt flag that
         * is already set ends the loop after a final registration with status Logout.
         */
        override fun run() {
            var looping = true
            while (looping) {
                try {
                    synchronized(groupLock) {
                        val buf = HeaderCodec.encode(Local.Header.newBuilder()
                            .setSession(session)
                            .setTimestamp(Date().time)
                            .setReg(Local.Registration.newBuilder()
                                .setName(userName)
                                .setFirstReg(firstRegTime))
                            .build())

                        sendPacket(buf)

                        Logger2.debug("o", "=>PresenceBroadcast sent")
                    }
                } catch (e: IOException) {
                    looping = false
                }

                try {
                    if (looping) {
                        // An interrupt here throws and clears the thread's interrupt flag, so
                        // looping records the stop instead.
                        Thread.sleep(3000L)
                    }
                } catch (e: InterruptedException) {
                    looping = false
                }

                // Thread.interrupted() picks up an interrupt that arrived while sending, when
                // sleep was not running.
                if (!looping || Thread.interrupted()) {
                    try {
                        synchronized(groupLock) {
                            // A failure while sending the logout is ignored, because the thread is
                            // stopping anyway.
                            val buf = HeaderCodec.encode(Local.Header.newBuilder()
                                .setSession(session)
                                .setTimestamp(Date().time)
                                .setReg(Local.Registration.newBuilder()
                                    .setName(userName)
                                    .setFirstReg(firstRegTime)
                                    .setStatus(Local.Registration.Status.Logout))
                                .build())

                            sendPacket(buf)
                        }
                    } catch (e: IOException) {
                        //safe to ignore
                    }

                    Logger2.debug("o", "<=PresenceBroadcast sent end UNRECOGNIZED")
                    looping = false
                }
            }
        }
    }

    private inner class ReceiveRunnable(private val socket: DatagramSocket, private val listener: PacketListener) : Runnable {
        override fun run() {
            // One buffer is reused for every receive; a datagram longer than 1024 bytes is cut to
            // 1024.
            val buf = ByteArray(1024)
            try {
                while (true) {
                    val packet = DatagramPacket(buf, buf.size)
                    socket.receive(packet)
                    // Copied to the received length so the listener gets its own array while buf
                    // is reused.
                    listener.onPacketReceived(packet.data.copyOf(packet.length), packet.address)
                }
            } catch (e: IOException) {
                Logger2.warn("o", "=ReceiveRunnable $e")
            }
        }
    }

    private inner class GroupPacketReceiver : PacketListener {
        override fun onPacketReceived(buf: ByteArray, sender: InetAddress) {

            // Tests the top three bits of the first byte: 0x85 and 0xE0 gives 0x80, and shifting
            // right by 5 gives 4, so the packet counts as audio. 0x45 gives 2 and is decoded as a
            // header. Audio is dropped when no LocalProtocol exists yet.
            if (buf.isNotEmpty() && (buf[0].toInt() and 0xE0 shr 5) == 4) {
                // handle live audio data
                val conn = localConnection
                if (conn != null) {
                    val data = buf.copyOf(buf.size)
                    conn.receivePacket(data, sender)
                }
                Logger2.debug("o", "<=GroupPacketReceiver onAudioMessage")
                return
            }

            val header: Local.Header
            try {
                // A null result from decode throws at !! and is handled the same way as a parse
                // error.
                header = HeaderCodec.decode(buf)!!

            } catch (e: Exception) {
                Logger2.warn("o", "<=GroupPacketReceiver receivePacket error parsing message: $e")
                return
            }

            Logger2.debug("o", "=GroupPacketReceiver receivePacket $sender $header")

            // short time after registration sending out, will get back my own registration messages, ignore them
            if (header.messageCase == Local.Header.MessageCase.REG) {
                val reg = header.reg
                synchronized(groupLock) {
                    // Matched under groupLock, the same lock the broadcaster holds while it sends.
                    if (reg.firstReg == firstRegTime && header.session == session && reg.name == userName) {
                        return
                    }
                }
            }

            // process the message
            synchronized(stateLock) {
                // Before the waiter creates the LocalProtocol, or after disconnect, non-audio
                // messages are dropped.
                localConnection?.run {
                    handler?.post(GroupMessageHandler(this, header, sender))
                }
            }
        }
    }

    // Receives unicast packets; an ack or collision for this registration updates the registration state
    private inner class IndividualPacketReceiver : PacketListener {
        override fun onPacketReceived(buf: ByteArray, sender: InetAddress) {
            Logger2.debug("o", "=>IndividualPacketReceiver receivePacket $sender")

            if (buf.isNotEmpty() && (buf[0].toInt() and 0xE0 shr 5) == 4) {
                // handle live audio data
                val conn = localConnection
                if (conn != null) {
                    val data = buf.copyOf(buf.size)
                    conn.receivePacket(data, sender)
                }
                Logger2.debug("o", "<=IndividualPacketReceiver handleAudioMessage "+sender)
                return
            }

            val header: Local.Header
            try {
                header = HeaderCodec.decode(buf)!!

            } catch (e: Exception) {
                Logger2.warn("o", "IndividualPacketReceiver::receivePacket error parsing message: $e")
                return
            }

            Logger2.debug("o", "=IndividualPacketReceiver receivePacket $header")

            if (header.messageCase == Local.Header.MessageCase.REG) {
                val reg = header.reg
                // Only a registration that matches this device's firstReg, session and name is
                // treated as an ack or a collision for itself.
                val skipMsg = synchronized(groupLock) {
                    reg.firstReg == firstRegTime && header.session == session && reg.name == userName
                }
                if (skipMsg) {
                    // Sets registrationAccepted to false and wakes the waiter, so if it is still
                    // waiting it reports failure code 1. A new firstRegTime is then announced, and
                    // the message still falls through to be posted below.
                    if (reg.status == Local.Registration.Status.Collision) {
                        // registration name collision, regenerate firstReg
                        synchronized(stateLock) {
                            registrationAccepted = false
                            stateLock.notifyAll()
                        }
                        firstRegTime = TimeProvider.now()

                        try {
                            val buf = HeaderCodec.encode(Local.Header.newBuilder()
                                .setSession(session)
                                .setTimestamp(Date().time)
                                .setReg(Local.Registration.newBuilder()
                                    .setName(userName)
                                    .setFirstReg(firstRegTime))
                                .build())

                            sendPacket(buf)

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        Logger2.debug("o", "IndividualPacketReceiver::receivePacket collision")

                    } else if (reg.status == Local.Registration.Status.Ack) {
                        synchronized(stateLock) {
                            registrationAccepted = true
                            stateLock.notifyAll()
                        }
                        // An ack is consumed here and never reaches the LocalProtocol.
                        return
                    }
                }
            }

            // process the message
            synchronized(stateLock) {
                // Unlike the group path, messages are wrapped in PendingMessage, not
                // GroupMessageHandler.
                localConnection?.run {
                    handler?.post(PendingMessage(this, header, sender))
                }
            }
        }
    }

    private inner class RegistrationWaiter : Runnable {
        override fun run() {
            var success = false
            try {
                synchronized(stateLock) {
                    Logger2.debug("o", "=>RegistrationSuccess: ...")

                    // Returns after one second, or earlier on notifyAll from an ack or a
                    // collision. Holding stateLock here keeps the receivers from posting messages
                    // until the LocalProtocol is set.
                    stateLock.wait(1000L)

                    Logger2.debug("o", "=RegistrationSuccess: reg success stop waiting")
                    if (registrationAccepted) {
                        localConnection = LocalProtocol(context, port, session, userName, this@MulticastConnection,
                            statusListener, serviceManagers, settings)
                        localConnection!!.start()
                        success = true
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            if (success) {
                synchronized(stateLock) {
                    statusListener.emit(2, 0, localConnection)
                    statusListener.emit(3, 0, localConnection)
                }
            } else {
                // Emits 10 when registration was never rejected but the wait was interrupted, and
                // 1 after a collision.
                statusListener.emit(-1, if (registrationAccepted)
                    10
                else
                    1)
            }
            Logger2.debug("o", "<=RegistrationSuccess")
        }
    }

    /**
     * Implemented by the group and unicast receivers; ReceiveRunnable passes each datagram's bytes
     * and sender to it.
     */
    private interface PacketListener {
        fun onPacketReceived(buf: ByteArray, sender: InetAddress)
    }

    companion object {

        const val NONE = 0
    }
}
