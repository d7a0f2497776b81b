/*
 * Traffic for one server connection enters at two points. sendRaw takes TCP messages numbered by
 * MessageType position, acts locally on a few types, then re-parses and forwards any type the
 * FeatureManager's dispatcher targets. sendBytes takes UDP datagrams classified by the top three
 * bits of their first byte. A ServerSync message creates the AudioOutput thread and the PingTask
 * thread, so playback and ping handling depend on it arriving first. stop makes both entry points
 * drop input and then tears those threads down.
 */
package app.di

import android.content.Context
import android.util.SparseIntArray
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.audio.AudioOutput
import app.audio.AudioQueue
import app.audio.PlayHistoryCallback
import app.audio.PlayHistoryThread
import app.audio2.PhoneControl
import app.config.flags.ConfigStore
import app.connection2.ConnectionListener
import app.connection2.PacketEncryptor
import app.features.FeatureManager
import com.norvivex.flex.SettingsStore
import com.google.protobuf.AbstractMessage
import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import com.google.protobuf.Parser
import com.norvivex.flex.AppSettings
import com.norvivex.flex.NorvivexProto
import java.net.DatagramPacket
import java.util.HashMap

/**
 * Session over one NorvivexConnection: parses incoming TCP messages by type, routes UDP voice and
 * ping packets, and owns the audio output and ping threads.
 */
class NorvivexProtocol(
    var listener: ConnectionListener?, val connection: ServerConnection, val context: Context,
    var serviceHost: ServiceHost,
    var configProvider: SettingsStore
) : Session {
    /**
     * Created on each ServerSync; until then it is null, so sendMessage throws, resume does
     * nothing and voice packets are dropped.
     */
    var audioOutput: AudioOutput? = null
    /**
     * Set together with audioOutput on ServerSync; stop relies on that pairing when it
     * dereferences audioOutput.
     */
    var audioOutputThread: Thread? = null
    /**
     * Kept after stopPingThread clears pingThread, so sendBytes can still read its headerOffset;
     * close and reset also check pingThread, so they act only on a running task.
     */
    var pingTask: PingTask? = null
    var pingThread: Thread? = null
    /**
     * Once stop sets it, sendRaw and sendBytes return at once; nothing in this class clears it.
     */
    var stopped = false
    /**
     * ServerRecord restarts the ping thread on a force_tcp change only after this is set, because
     * before ServerSync there is no ping thread to restart.
     */
    var serverSynced = false
    val preferences: ConfigStore?
    var sessionManager: FeatureManager?
    var voiceChannel: PhoneControl?
    var grantedSession = 0
    /**
     * Taken from ServerSync and handed to each new PingTask.
     */
    var sessionId = 0
    /**
     * Milliseconds, 15000 until a Ping carries an interval. The field keeps the raw interval, even
     * 0 or a negative value, while the running task gets 15000 for those; new PingTasks and
     * getLastActivity read the field.
     */
    var pingTimeout: Long = 15000
    /**
     * Only forwards to the listener's onOpen; with no listener nothing happens.
     */
    override fun open() {
        val listener = this.listener
        if (listener != null) listener.onOpen()
    }

    init {
        Logger2.verbose("NorvivexProtocol", "NorvivexProtocol")
        sessionManager = serviceHost.getComponent(FeatureManager::class.java)
        preferences = serviceHost.getComponent(ConfigStore::class.java)
        voiceChannel = serviceHost.getComponent(PhoneControl::class.java)
    }

    /**
     * Makes the running PingTask ping at once; it is a no-op before ServerSync starts the ping
     * thread and after stopPingThread.
     */
    override fun close() {
        Logger2.verbose("NorvivexProtocol", "forcePing")
        val pingTask = this.pingTask
        if (pingThread != null && pingTask != null) {
            Logger2.debug(PingTask.TAG, "=>forcePing")
            pingTask.forcePing()
        }
    }

    /**
     * Copies the stored "force_tcp" preference onto the connection.
     */
    override fun startPing() {
        if (connection != null && preferences != null) {
            val forceTcp: Boolean =
                preferences.getBoolean("force_tcp")
            connection.setForceTcp(forceTcp)
        }
    }

    /**
     * Asks the running PingTask to prefer UDP; like close, it is a no-op when no ping thread runs.
     */
    override fun reset() {
        Logger2.verbose("NorvivexProtocol", "forcePingUdpPriority")
        val pingTask = this.pingTask
        if (pingThread != null && pingTask != null) {
            Logger2.debug(PingTask.TAG, "=>forcePingUdpPriority PRIORITY_AUDIO")
            pingTask.forceUdpPriority()
        }
    }

    /**
     * The null check allows at most one ping thread, so a call while one runs ignores the new
     * noUdp value. The new task takes the current sessionId and pingTimeout, which is why it is
     * started from ServerSync and is restarted (stop, then start) to apply a changed transport.
     */
    fun startPingThread(noUdp: Boolean) {
        Logger2.verbose("NorvivexProtocol", "startPingThread")
        Logger2.error("PING_THREAD", "start called")
        if (pingThread == null) {
            Logger2.error("PING_THREAD", "start")
            pingTask = PingTask(connection, sessionId, noUdp, pingTimeout)
            pingThread = Thread(pingTask, "ping thread")
            pingThread!!.start()
        }
    }

    /**
     * Interrupts the ping thread and blocks until it exits. An interrupt of the waiting thread
     * ends the wait early, but pingThread is still cleared so that a later start builds a fresh
     * task.
     */
    fun stopPingThread() {
        Logger2.verbose("NorvivexProtocol", "stopPingThread")
        Logger2.error("ReconnectLoop", "stop called")
        val thread = pingThread
        if (thread != null) {
            Logger2.error("ReconnectLoop", "stop")
            thread.interrupt()
            try {
                thread.join()
            } catch (ignored: InterruptedException) {
            }
            pingThread = null
        }
        Logger2.error("ReconnectLoop", "finish")
    }

    /**
     * Ends any history playback started by sendMessage by interrupting its thread and clearing its
     * running flag.
     */
    override fun resume() {
        val audioOutput = this.audioOutput
        if (audioOutput != null) {
            val volumeListener: PlayHistoryThread? = audioOutput.playHistoryThread
            if (volumeListener != null) {
                volumeListener.interrupt()
                volumeListener.running = false
            }
        }
    }

    /**
     * stopped is set before the lock is taken, so packets arriving meanwhile are dropped at once.
     * Under the lock the audio output is stopped and its thread interrupted without waiting.
     * stopPingThread then waits for the ping thread while the lock is still held.
     */
    override fun stop() {
        Logger2.verbose("NorvivexProtocol", "stop")
        stopped = true
        synchronized(this) {
            Logger2.debug("NorvivexProtocol", "stopThreads")
            if (audioOutputThread != null) {
                Logger2.debug("ReconnectLoop", "stopThreads() called")
                audioOutput!!.stop()
                Logger2.debug("ReconnectLoop", "ao.stop()")
                audioOutputThread!!.interrupt()
                Logger2.debug("ReconnectLoop", "audioOutputThread.join()")
                audioOutputThread = null
            }
            stopPingThread()
        }
    }

    /**
     * Replays a queue of audio as history: stops any running playback, then starts a new
     * PlayHistoryThread on audioOutput's channel listener. Needs audioOutput (from ServerSync) and
     * a non-null queue, or it throws.
     */
    override fun sendMessage(audioQueue: AudioQueue?, onFinish: PlayHistoryCallback?) {
        val audioOutput = this.audioOutput!!
        // stop the previous history playback
        val volumeListener: PlayHistoryThread? = audioOutput.playHistoryThread
        if (volumeListener != null) {
            volumeListener.interrupt()
            volumeListener.running = false
        }

        val decoderListener = audioOutput.channelListener
        // The session comes from the first non-null packet only: skip the header byte, then read
        // the varint. For example, bytes 0x00 0x05 give session 5; with no non-null packet the
        // session stays -1.
        var session = -1
        for (data in audioQueue!!.getAudio()) {
            if (data == null) continue
            val buffer = VarintBuffer(data)
            if (session == -1) {
                buffer.skip(1)
                session = buffer.readVarint().toInt()
            }
        }
        val startPositions: SparseIntArray = PlayHistoryThread.Companion.startPositions
        val thread: PlayHistoryThread =
            PlayHistoryThread(audioQueue, decoderListener, onFinish, session)
        // Stored so the next sendMessage or resume can stop this thread.
        audioOutput.playHistoryThread = thread
        thread.start()
    }

    /**
     * Handles one TCP message, ignored after stop. The local handling in the when below runs
     * first; the forwarding to the dispatcher follows.
     */
    override fun sendRaw(messageType: Short, bytes: ByteArray?) {
        Logger2.verbose("NorvivexProtocol", "processTcp")
        if (stopped) return
        // A number below 0, or at or above the enum size, has no MessageType, so it is logged and
        // dropped before the array lookup could throw.
        if (messageType < 0 || messageType >= messageTypes.size) {
            val error: kotlin.String =
                String.format("Unknown message type %s", messageType)
            Logger2.error("NORVIVEX", AppSettings.instance.formatError(this, error))
            return
        }
        // The wire number indexes the enum by position, so reordering MessageType changes which
        // handler each message reaches.
        val type: MessageType = messageTypes[messageType.toInt()]
        when (type) {
            MessageType.Version -> {
                val message: AbstractMessage = NorvivexProto.Version.parseFrom(bytes)
                // lastVersion is static, so the comparison is against the last Version seen by any
                // instance. A changed text clears the cipher state so that the next CryptSetup
                // builds a new PacketEncryptor; every Version also turns forced TCP off.
                if (!lastVersion!!.equals(message.toString())) {
                    Logger2.info(
                        "ReconnectLoop",
                        StringBuilder("changed processTcp->Version: ")
                            .append(message.toString()).toString()
                    )
                    connection.cipherState = null
                }
                lastVersion = message.toString()
                connection.setForceTcp(false)
            }

            // UDP packet carried over TCP
            messageTypes[1] -> sendBytes(bytes, bytes!!.size)

            // sessionId is set before the ping task is built so the task carries this session; the
            // ping thread uses the connection's current forceTcp as its noUdp flag.
            MessageType.ServerSync -> {
                sessionId = NorvivexProto.ServerSync.parseFrom(bytes).getSession()
                audioOutput = AudioOutput(context, serviceHost, configProvider)
                audioOutputThread = Thread(audioOutput, "audio output thread")
                audioOutputThread!!.start()
                serverSynced = true
                startPingThread(connection.forceTcp)
            }

            MessageType.Ping -> {
                val ping = NorvivexProto.Ping.parseFrom(bytes)
                Logger2.debug(
                    "NorvivexProtocol",
                    StringBuilder("=ping recv ts=").append(ping.getTimestamp()).append(" delta=")
                        .append(System.currentTimeMillis() - ping.getTimestamp()).append(" hasInterval=")
                        .append(ping.hasInterval()).append(" interval=").append(ping.getInterval()).toString()
                )
                // Only a Ping that carries an interval changes timing; one without an interval is
                // just logged.
                if (ping.hasInterval()) {
                    val pingInterval: Long = ping.getInterval()
                    pingTimeout = pingInterval
                    val pingTask = this.pingTask
                    if (pingTask != null) {
                        val prevPingTimeout: Long = pingTask.pingTimeout
                        // For example, interval 0 leaves a task already at 15000 unchanged and
                        // unnotified, while 30000 replaces 15000 and notifies the task.
                        pingTask.pingTimeout = if (pingInterval > 0) pingInterval else 15000L
                        Logger2.debug(
                            PingTask.TAG,
                            "=updatePingTimeout prevPingTimeout=" + prevPingTimeout + " pingTimeout=" + pingInterval
                        )
                        if (prevPingTimeout != pingTask.pingTimeout) {
                            pingTask.notifyPingTimeoutChanged()
                        }
                    }
                }
            }

            MessageType.Reject -> {
                val reject = NorvivexProto.Reject.parseFrom(bytes)
                Logger2.info(
                    "ReconnectLoop",
                    StringBuilder("processTcp->Reject: ").append(reject.getReason()).toString()
                )
                listener!!.onReject(reject.getType())
            }

            // The encryptor is created lazily, including after a Version change has cleared it. A
            // key with both nonces installs a full key. A server nonce without all three fields
            // resynchronises the decrypt IV. A message with no server nonce is answered with the
            // current encrypt IV.
            MessageType.CryptSetup -> {
                if (connection.cipherState == null) connection.cipherState = PacketEncryptor()
                val cryptSetup: NorvivexProto.CryptSetup = NorvivexProto.CryptSetup.parseFrom(bytes)
                Logger2.debug("NorvivexProtocol", "NorvivexConnection: CryptSetup")
                if (cryptSetup.hasKey() && cryptSetup.hasClientNonce() && cryptSetup.hasServerNonce()) {
                    // Full key exchange
                    connection.cipherState.setKey(
                        cryptSetup.getKey().toByteArray(), cryptSetup.getClientNonce().toByteArray(), cryptSetup.getServerNonce().toByteArray()
                    )
                } else if (cryptSetup.hasServerNonce()) {
                    Logger2.debug("NorvivexProtocol", "NorvivexConnection: Server sending nonce")
                    connection.cipherState.updateDecryptIV(cryptSetup.getServerNonce().toByteArray())
                } else {
                    // Server is requesting our nonce
                    Logger2.debug("NorvivexProtocol", "NorvivexConnection: Server requesting nonce")
                    val setup: NorvivexProto.CryptSetup.Builder = NorvivexProto.CryptSetup.newBuilder().setClientNonce(
                        ByteString.copyFrom(connection.cipherState.getEncryptIV())
                    )
                    connection.sendTcpMessage(MessageType.CryptSetup, setup, null)
                }
            }

            MessageType.PttUpdate -> {
                val update: NorvivexProto.PttUpdate = NorvivexProto.PttUpdate.parseFrom(bytes)
                val localAudioOutput: AudioOutput? = audioOutput
                // Grants are tracked only once audio output exists, so a PttUpdate before
                // ServerSync leaves grantedSession unchanged.
                if (update.hasGrantedSession() && localAudioOutput != null) {
                    if (update.getGrantedSession() != grantedSession) {
                        localAudioOutput.channels[update.getGrantedSession()]
                        grantedSession = update.getGrantedSession()
                    }
                }
            }

            // Every record sets the server id, and it throws if preferences is null. For a
            // "force_tcp" item, only the value "1" forces TCP; any other value clears it.
            MessageType.ServerRecord -> {
                val serverRecord: NorvivexProto.ServerRecord = NorvivexProto.ServerRecord.parseFrom(bytes)
                preferences!!.setServerId(serverRecord.getId())
                for (item in serverRecord.getConfigList()) {
                    val previousForceTcp: Boolean = connection.forceTcp
                    if (item.hasValue() && item.hasKey()
                        && item.getKey().equals("force_tcp")
                    ) {
                        connection.setForceTcp("1".equals(item.getValue()))
                    }
                    // The comparison uses the transport before this item. For example, a change
                    // from false to true after sync restarts the ping thread with noUdp true;
                    // before sync, ServerSync's start picks the value up.
                    if (serverSynced && previousForceTcp != connection.forceTcp) {
                        stopPingThread()
                        startPingThread(connection.forceTcp)
                    }
                }
            }

            else -> {}
        }
        // A type the dispatcher targets is parsed again from the same bytes with the table parser.
        // A type without a parser, or bytes that fail to parse, are not dispatched.
        if (sessionManager!!.messageDispatcher!!.targets.contains(type)) {
            var msg: MessageLite? = null
            if (parsers.containsKey(type)) {
                try {
                    msg = parsers[type]!!.parseFrom(bytes) as MessageLite?
                } catch (e: Exception) {
                    Logger2.error("NorvivexProtocol", "error instantiating object" + e)
                }
            }
            if (msg != null) {
                sessionManager!!.messageDispatcher!!.sendMessage(type, msg)
                // For ServerSync the calling thread blocks until the FeatureManager's ready latch
                // opens, when one exists; only then is the listener's onClose called.
                if (type == MessageType.ServerSync) {
                    try {
                        sessionManager!!.readyLatch?.await()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    listener!!.onClose()
                }
            }
        }
    }

    /**
     * Handles one UDP datagram and ignores it after stop or when empty. The type is the top three
     * bits of the first byte: 0x20 gives 1 (ping), 0x80 gives 4, and 0x00 to 0x1F give 0.
     */
    override fun sendBytes(bytes: ByteArray?, size: Int) {
        Logger2.verbose("NorvivexProtocol", "processUdp")
        if (stopped) return
        if (bytes!!.isEmpty()) return
        val messageType = (bytes[0].toInt() and 255) shr 5 and 0xff
        if (messageType == 1) {
            // Needs a ping task, which exists from ServerSync on. The 8 bytes after headerOffset
            // form a big-endian timestamp, so with headerOffset 0 at least 9 bytes are needed; a
            // shorter ping falls through and is dropped below.
            val headerOffset: Int = pingTask!!.headerOffset
            if (bytes.size > headerOffset + 8) {
                val ts = (bytes[headerOffset + 1].toLong() and 0xFFL) shl 56 or
                        ((bytes[headerOffset + 2].toLong() and 0xFFL) shl 48) or
                        ((bytes[headerOffset + 3].toLong() and 0xFFL) shl 40) or
                        ((bytes[headerOffset + 4].toLong() and 0xFFL) shl 32) or
                        ((bytes[headerOffset + 5].toLong() and 0xFFL) shl 24) or
                        ((bytes[headerOffset + 6].toLong() and 0xFFL) shl 16) or
                        ((bytes[headerOffset + 7].toLong() and 0xFFL) shl 8) or
                        (bytes[headerOffset + 8].toLong() and 0xFFL)
                // Stores the timestamp carried in the packet, not the local receive time.
                connection.lastUdpReceivedTime = ts
                return
            }
        }

        if (messageType == 0) {
            val voiceChannel = this.voiceChannel
            // While PhoneControl reports charging, type 0 voice is relayed instead of played. The
            // varint after the header picks the local socket, and the first size bytes are sent
            // through it; a send failure is only logged.
            if (voiceChannel != null && voiceChannel.isCharging()) {
                val buffer = VarintBuffer(bytes)
                buffer.skip(1)
                val returnChannel: Int = buffer.readVarint().toInt()
                val socketPool: LocalSocketPool = connection.socketRegistry
                val packet = DatagramPacket(bytes, size)
                try {
                    socketPool.getOrCreateSocket(returnChannel).send(packet)
                } catch (e: Exception) {
                    AutoTagLogger.verbose(RetransmitFailureLog(e))
                }
                return
            }
        }
        Logger2.verbose("NorvivexProtocol", "processVoicePacket")
        // Types 4 and 0 are played only once audioOutput exists. Resetting the position after
        // reading the source id makes addPacket receive the whole packet, header included; other
        // types are dropped.
        if (audioOutput != null) {
            if (messageType == 4 || messageType == 0) {
                val buffer = VarintBuffer(bytes)
                buffer.skip(1) // header
                val source: Int = buffer.readVarint().toInt()
                buffer.position = 0
                audioOutput!!.addPacket(source, buffer)
            }
        }
    }

    /**
     * Returns the current ping interval in milliseconds, not a time of activity.
     */
    override fun getLastActivity(): Long = pingTimeout

    companion object {
        /**
         * Cached once, because values() builds a new array on each call.
         */
        val messageTypes: Array<MessageType> = MessageType.values()
        /**
         * Only types with a parser here can be forwarded to the dispatcher by sendRaw.
         */
        var parsers: HashMap<MessageType, Parser<*>> = HashMap()
        /**
         * Keyed by each parser's runtime class, not by the message class.
         */
        var typesByClass: HashMap<Class<*>, MessageType> = HashMap()

        init {
            parsers.put(MessageType.Version, NorvivexProto.Version.PARSER)
            parsers.put(MessageType.Authenticate, NorvivexProto.Authenticate.PARSER)
            parsers.put(MessageType.Ping, NorvivexProto.Ping.PARSER)
            parsers.put(MessageType.Reject, NorvivexProto.Reject.PARSER)
            parsers.put(MessageType.ServerSync, NorvivexProto.ServerSync.PARSER)
            parsers.put(MessageType.ChannelRemove, NorvivexProto.ChannelRemove.PARSER)
            parsers.put(MessageType.ChannelState, NorvivexProto.ChannelState.PARSER)
            parsers.put(MessageType.UserRemove, NorvivexProto.UserRemove.PARSER)
            parsers.put(MessageType.UserState, NorvivexProto.UserState.PARSER)
            parsers.put(MessageType.BanList, NorvivexProto.BanList.PARSER)
            parsers.put(MessageType.TextMessage, NorvivexProto.TextMessage.PARSER)
            parsers.put(MessageType.PermissionDenied, NorvivexProto.PermissionDenied.PARSER)
            parsers.put(MessageType.ACL, NorvivexProto.ACL.PARSER)
            parsers.put(MessageType.QueryUsers, NorvivexProto.QueryUsers.PARSER)
            parsers.put(MessageType.CryptSetup, NorvivexProto.CryptSetup.PARSER)
            parsers.put(MessageType.ContextActionModify, NorvivexProto.ContextActionModify.PARSER)
            parsers.put(MessageType.ContextAction, NorvivexProto.ContextAction.PARSER)
            parsers.put(MessageType.UserList, NorvivexProto.UserList.PARSER)
            parsers.put(MessageType.VoiceTarget, NorvivexProto.VoiceTarget.PARSER)
            parsers.put(MessageType.PermissionQuery, NorvivexProto.PermissionQuery.PARSER)
            parsers.put(MessageType.UserStats, NorvivexProto.UserStats.PARSER)
            parsers.put(MessageType.RequestBlob, NorvivexProto.RequestBlob.PARSER)
            parsers.put(MessageType.ServerConfig, NorvivexProto.ServerConfig.PARSER)
            parsers.put(MessageType.SuggestConfig, NorvivexProto.SuggestConfig.PARSER)
            parsers.put(MessageType.CallReq, NorvivexProto.CallReq.PARSER)
            parsers.put(MessageType.CallRes, NorvivexProto.CallRes.PARSER)
            parsers.put(MessageType.CallEnd, NorvivexProto.CallEnd.PARSER)
            parsers.put(MessageType.PttRequest, NorvivexProto.PttRequest.PARSER)
            parsers.put(MessageType.PttUpdate, NorvivexProto.PttUpdate.PARSER)
            parsers.put(MessageType.StatusTable, NorvivexProto.StatusTable.PARSER)
            parsers.put(MessageType.TAMessageReq, NorvivexProto.TAMessageReq.PARSER)
            parsers.put(MessageType.TAMessage, NorvivexProto.TAMessage.PARSER)
            parsers.put(MessageType.TAMessageList, NorvivexProto.TAMessageList.PARSER)
            parsers.put(MessageType.OFSRequest, NorvivexProto.OFSRequest.PARSER)
            parsers.put(MessageType.OFSStatus, NorvivexProto.OFSStatus.PARSER)
            parsers.put(MessageType.OFSNewOrder, NorvivexProto.OFSNewOrder.PARSER)
            parsers.put(MessageType.Ofs, NorvivexProto.OFS.PARSER)
            parsers.put(MessageType.OfsAction, NorvivexProto.OfsAction.PARSER)
            parsers.put(MessageType.RemoteRecording, NorvivexProto.RemoteRecording.PARSER)
            parsers.put(MessageType.Notification, NorvivexProto.Notification.PARSER)
            parsers.put(MessageType.ServerRange, NorvivexProto.ServerRange.PARSER)
            parsers.put(MessageType.ServerList, NorvivexProto.ServerList.PARSER)
            parsers.put(MessageType.ServerState, NorvivexProto.ServerState.PARSER)
            parsers.put(MessageType.ServerRecord, NorvivexProto.ServerRecord.PARSER)
            parsers.put(MessageType.TAMessageRemove, NorvivexProto.TAMessageRemove.PARSER)
            for (type in parsers.keys) {
                typesByClass.put(parsers[type]!!.javaClass, type)
            }
        }

        /**
         * Shared by every instance, so a reconnect that reports the same version text does not
         * clear the cipher state.
         */
        var lastVersion: kotlin.String? = ""
    }
}
