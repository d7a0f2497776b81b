package norvivex.standin

import app.di.MessageType
import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.SocketAddress
import javax.net.ssl.SSLSocket
import kotlin.math.abs

/**
 * Stand-in for the push-to-talk server, which cannot be had here: one client's main link. Reads
 * frames [2-byte type][4-byte length][payload] (type = app.di.MessageType ordinal) and answers
 * them from the server's state; all state changes happen under StandInServer.lock.
 */
internal class LinkClient(private val server: StandInServer, private val socket: SSLSocket) {
    private val input = DataInputStream(BufferedInputStream(socket.inputStream))
    private val output = DataOutputStream(BufferedOutputStream(socket.outputStream))
    private val config = server.config
    val remoteAddress: InetAddress = socket.inetAddress

    var session = 0
    var user: StandInServer.UserRecord? = null
    var channelId = 0
    var mute = false
    private var clientVersion = 0
    private var filterSelf: List<String> = emptyList()
    private var filterAll: List<String> = emptyList()
    private var filterOffline: List<String> = emptyList()
    val muteUsers = HashSet<Int>()
    val listening = HashSet<Int>()
    val mutedChannels = HashSet<Int>()

    var crypt: VoiceCrypt? = null
    @Volatile var udpAddress: SocketAddress? = null
    /** The client last sent voice through the TCP tunnel, so it gets voice that way too. */
    @Volatile var tcpVoice = false

    fun run() {
        try {
            socket.startHandshake()
            // the server speaks first: the client waits for its Version before it signs in
            send(MessageType.Version, NorvivexProto.Version.newBuilder()
                .setVersion(config.version)
                .setRelease("stand-in")
                .setOsVersion(System.getProperty("os.name") ?: "")
                .build())
            while (true) {
                val type = input.readShort().toInt()
                val length = input.readInt()
                if (length < 0 || length > 900_000) throw IOException("frame length $length")
                val payload = ByteArray(length)
                input.readFully(payload)
                handle(type, payload)
            }
        } catch (e: Exception) {
            server.log("link ${socket.remoteSocketAddress} closed: $e")
        } finally {
            leave()
            close()
        }
    }

    fun send(type: MessageType, message: MessageLite) {
        if (config.verbose && type != MessageType.Ping) server.log(">>> $session $type ${message.toString().replace('\n', ' ')}")
        sendRaw(type.ordinal, message.toByteArray())
    }

    fun sendRaw(type: Int, payload: ByteArray) {
        synchronized(output) {
            try {
                output.writeShort(type)
                output.writeInt(payload.size)
                output.write(payload)
                output.flush()
            } catch (e: IOException) {
                close()
            }
        }
    }

    /** The link is closed (the client went or it was dropped). */
    val closed: Boolean get() = socket.isClosed

    fun close() {
        try {
            socket.close()
        } catch (ignored: IOException) {
        }
    }

    private fun handle(typeNumber: Int, payload: ByteArray) {
        val type = MessageType.values().getOrNull(typeNumber) ?: throw IOException("unknown type $typeNumber")
        if (type != MessageType.Ping && type != MessageType.UDPTunnel) server.log("<<< $session $type")
        when (type) {
            MessageType.Version -> version(NorvivexProto.Version.parseFrom(payload))
            MessageType.Authenticate -> NorvivexProto.Authenticate.parseFrom(payload).let { if (!server.heldSignIn(this, it)) authenticate(it) }
            MessageType.Ping -> ping(NorvivexProto.Ping.parseFrom(payload))
            MessageType.UDPTunnel -> if (user != null && payload.isNotEmpty()) {
                if (payload[0].toInt() and 0xE0 == 0x20) sendRaw(MessageType.UDPTunnel.ordinal, payload)
                else {
                    tcpVoice = true
                    relayVoice(payload)
                }
            }
            else -> synchronized(server.lock) {
                if (user == null || server.clients[session] !== this) return
                when (type) {
                    MessageType.CryptSetup -> NorvivexProto.CryptSetup.parseFrom(payload).let {
                        if (it.hasClientNonce()) crypt?.resync(it.clientNonce.toByteArray())
                    }
                    MessageType.UserState -> userState(NorvivexProto.UserState.parseFrom(payload))
                    MessageType.ChannelState -> channelState(NorvivexProto.ChannelState.parseFrom(payload))
                    MessageType.ACL -> acl(NorvivexProto.ACL.parseFrom(payload))
                    MessageType.PttRequest -> NorvivexProto.PttRequest.parseFrom(payload).start.let { if (!server.heldFloorRequest(this, it)) pttRequest(it) }
                    MessageType.CallReq -> callReq(NorvivexProto.CallReq.parseFrom(payload))
                    MessageType.CallRes -> callRes(NorvivexProto.CallRes.parseFrom(payload))
                    MessageType.CallEnd -> endCall()
                    MessageType.TAMessage -> textMessage(NorvivexProto.TAMessage.parseFrom(payload))
                    MessageType.TAMessageReq -> textHistory(NorvivexProto.TAMessageReq.parseFrom(payload))
                    MessageType.TAMessageRemove -> removeText(NorvivexProto.TAMessageRemove.parseFrom(payload).msgId)
                    MessageType.Notification -> notification(NorvivexProto.Notification.parseFrom(payload))
                    else -> server.log("ignored $type")
                }
            }
        }
    }

    // ── Sign-in ───────────────────────────────────────────────────────────────

    private fun version(message: NorvivexProto.Version) {
        clientVersion = message.version
    }

    private fun reject(type: NorvivexProto.Reject.RejectType, reason: String) =
        send(MessageType.Reject, NorvivexProto.Reject.newBuilder().setType(type).setReason(reason).build())

    internal fun authenticate(message: NorvivexProto.Authenticate) {
        synchronized(server.lock) {
            if (user != null) return
            val account = server.userByName(message.username)
            if (account == null || !account.accepts(message.password)) {
                reject(NorvivexProto.Reject.RejectType.WrongUserPW, "Wrong user name or password")
                return
            }
            if (config.version != 0 && clientVersion != 0 && abs((clientVersion shr 16) - (config.version shr 16)) > 1) {
                reject(NorvivexProto.Reject.RejectType.WrongVersion, "Version not supported")
                return
            }
            // a new sign-in of the same user replaces the old link
            server.clientOfUser(account.id)?.let { old ->
                old.endCall()
                server.clients.remove(old.session)
                old.leaveChannel(old, old.channelId)
                server.broadcast(MessageType.UserRemove, NorvivexProto.UserRemove.newBuilder().setSession(old.session).setUserId(account.id).build())
                old.close()
            }
            user = account
            session = server.nextSession++
            channelId = if (server.channels.containsKey(account.channel)) account.channel else server.channels.firstKey()
            filterSelf = message.configFilterSelfList
            filterAll = message.configFilterAllList
            filterOffline = message.configFilterOfflineList
            server.clients[session] = this
            server.channels[channelId]!!.hadUsers = true

            if (config.crypt) {
                val c = VoiceCrypt()
                crypt = c
                send(MessageType.CryptSetup, NorvivexProto.CryptSetup.newBuilder()
                    .setKey(ByteString.copyFrom(c.key))
                    .setClientNonce(ByteString.copyFrom(c.clientNonce))
                    .setServerNonce(ByteString.copyFrom(c.serverNonce))
                    .build())
            }
            send(MessageType.ServerRecord, NorvivexProto.ServerRecord.newBuilder().also { b ->
                b.id = config.serverId
                val settings = LinkedHashMap(config.serverConfig)
                settings.putIfAbsent("srv_uri", server.restUrl)
                // the recorder's REST API is served on the same port (RestApi)
                settings.putIfAbsent("recorder_server", server.restUrl)
                settings.forEach { (k, v) -> b.addConfig(StandInServer.keyValue(k, v)) }
            }.build())
            server.channels.values.forEach { sendChannel(it) }
            server.users.values.forEach { if (it !== account) send(MessageType.UserState, stateFor(it)) }
            send(MessageType.UserState, stateFor(account))
            send(MessageType.ServerSync, NorvivexProto.ServerSync.newBuilder().setSession(session).build())
            send(MessageType.PttUpdate, pttUpdate(channelId))
            server.clients.values.forEach { if (it !== this) it.send(MessageType.UserState, it.stateFor(account)) }
            refuseLicence()
        }
    }

    /** As licence server it always refuses: after sign-in and at every licence check (StandInServer). */
    internal fun refuseLicence() {
        send(MessageType.Notification, NorvivexProto.Notification.newBuilder()
            .setType("LICENSE_ERROR")
            .addConfig(StandInServer.keyValue("state", "0"))
            .setData(NorvivexProto.TAMessage.newBuilder().setText("No licence").build().toByteString())
            .build())
    }

    /** Leaves the server: others see the user go offline. */
    private fun leave() {
        synchronized(server.lock) {
            val account = user ?: return
            if (server.clients[session] !== this) return
            server.clients.remove(session)
            account.lastOnline = System.currentTimeMillis()
            endCall()
            leaveChannel(this, channelId)
            val removed = NorvivexProto.UserRemove.newBuilder().setSession(session).setUserId(account.id).build()
            server.clients.values.forEach {
                // as an offline user is listed: no session (the client reads a session as online), the last time online
                it.send(MessageType.UserState, it.stateFor(account))
                it.send(MessageType.UserRemove, removed)
            }
        }
    }

    /** Pings this client has sent (the connection quality check forces one). */
    @Volatile var pings = 0

    private fun ping(message: NorvivexProto.Ping) {
        pings++
        val answer = NorvivexProto.Ping.newBuilder().setTimestamp(message.timestamp)
        if (config.pingInterval > 0) answer.interval = config.pingInterval
        send(MessageType.Ping, answer.build())
    }

    // ── Users and channels ────────────────────────────────────────────────────

    /** A user as this client should see it, its config narrowed by the client's filters. */
    fun stateFor(account: StandInServer.UserRecord): NorvivexProto.UserState {
        val link = server.clientOfUser(account.id)
        val keys = when {
            account === user -> filterSelf
            link != null -> filterAll
            else -> filterOffline
        }
        return NorvivexProto.UserState.newBuilder().also { b ->
            b.userId = account.id
            b.name = account.name
            if (link != null) {
                b.session = link.session
                b.channelId = link.channelId
                if (link.mute) b.mute = true
            } else if (account.lastOnline > 0) {
                b.lastOnline = account.lastOnline
            }
            account.config.forEach { (k, v) -> if (keys.isEmpty() || k in keys) b.addConfig(StandInServer.keyValue(k, v)) }
        }.build()
    }

    private fun sendChannel(channel: StandInServer.ChannelRecord) {
        send(MessageType.ChannelState, channel.state())
        send(MessageType.PermissionQuery, NorvivexProto.PermissionQuery.newBuilder()
            .setChannelId(channel.id).setPermissions(channel.permissions(user!!.id)).build())
    }

    private fun userState(message: NorvivexProto.UserState) {
        val target = when {
            message.hasSession() -> server.clients[message.session]
            message.hasUserId() -> server.clientOfUser(message.userId)
            else -> this
        }
        val account = if (message.hasUserId()) server.users[message.userId] else target?.user
        if (message.hasChannelId() && target != null) move(target, message.channelId)
        if (message.hasMute() && target != null) {
            target.mute = message.mute
            server.broadcast(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(target.session)
                .setUserId(target.user!!.id).setActor(session).setMute(target.mute).build())
        }
        if (message.configCount > 0 && account != null) {
            message.configList.forEach { if (it.value.isEmpty()) account.config.remove(it.key) else account.config[it.key] = it.value }
            val link = server.clientOfUser(account.id)
            server.clients.values.forEach { other ->
                val keys = if (other.user === account) other.filterSelf else other.filterAll
                val changed = message.configList.filter { keys.isEmpty() || it.key in keys }
                if (changed.isNotEmpty()) other.send(MessageType.UserState, NorvivexProto.UserState.newBuilder().also { b ->
                    b.userId = account.id
                    if (link != null) b.session = link.session
                    b.actor = session
                    b.addAllConfig(changed)
                }.build())
            }
        }
        // the lists belong to the session the frame names (the sender's own when it names none): whom and what it hears;
        // the change goes to that session and to the sender (the broadcast screen counts the listeners it made)
        if (message.muteUsersCount + message.listeningChannelsCount + message.muteChannelsCount > 0 && target != null) {
            apply(target.muteUsers, message.muteUsersList)
            apply(target.listening, message.listeningChannelsList)
            apply(target.mutedChannels, message.muteChannelsList)
            val lists = NorvivexProto.UserState.newBuilder().setSession(target.session).setUserId(target.user!!.id)
                .addAllMuteUsers(message.muteUsersList).addAllListeningChannels(message.listeningChannelsList)
                .addAllMuteChannels(message.muteChannelsList).build()
            target.send(MessageType.UserState, lists)
            if (target !== this) send(MessageType.UserState, lists)
            message.listeningChannelsList.forEach { if (it >= 0) target.send(MessageType.PttUpdate, pttUpdate(it.toInt())) }
        }
    }

    /** An entry id adds, an entry -(id + 1) removes. */
    private fun apply(set: HashSet<Int>, entries: List<Long>) =
        entries.forEach { if (it >= 0) set.add(it.toInt()) else set.remove((-it - 1).toInt()) }

    internal fun move(target: LinkClient, to: Int) {
        val channel = server.channels[to]
        val account = target.user!!
        if (channel == null || channel.permissions(account.id) and ENTER == 0) {
            send(MessageType.UserState, stateFor(account))
            return
        }
        if (target.channelId == to) return
        val from = target.channelId
        target.channelId = to
        account.channel = to
        channel.hadUsers = true
        leaveChannel(target, from)
        server.broadcast(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(target.session)
            .setUserId(account.id).setActor(session).setChannelId(to).build())
        target.send(MessageType.PttUpdate, pttUpdate(to))
    }

    /** Gives up the floor of a channel the client left, and removes an emptied temporary channel. */
    private fun leaveChannel(client: LinkClient, channel: Int) {
        releaseFloor(client.session, channel)
        val record = server.channels[channel] ?: return
        if (record.temporary && record.hadUsers && server.clients.values.none { it.channelId == channel }) {
            server.channels.remove(channel)
            server.floors.remove(channel)
            server.broadcast(MessageType.ChannelRemove, NorvivexProto.ChannelRemove.newBuilder().setChannelId(channel).build())
        }
    }

    private fun channelState(message: NorvivexProto.ChannelState) {
        val channel = if (message.hasChannelId()) {
            server.channels[message.channelId] ?: return
        } else {
            StandInServer.ChannelRecord(StandInConfig.ChannelEntry(server.channels.lastKey() + 1, 0, "")).also {
                it.temporary = message.temporary
                server.channels[it.id] = it
            }
        }
        if (message.hasParent()) channel.parent = message.parent
        if (message.hasName()) channel.name = message.name
        if (message.hasPosition()) channel.position = message.position
        message.configList.forEach { if (it.value.isEmpty()) channel.config.remove(it.key) else channel.config[it.key] = it.value }
        server.clients.values.forEach { it.sendChannel(channel) }
    }

    private fun acl(message: NorvivexProto.ACL) {
        val channel = server.channels[message.channelId] ?: return
        channel.acl = message.aclsList
        server.clients.values.forEach {
            it.send(MessageType.PermissionQuery, NorvivexProto.PermissionQuery.newBuilder()
                .setChannelId(channel.id).setPermissions(channel.permissions(it.user!!.id)).build())
        }
    }

    // ── Floor and voice ───────────────────────────────────────────────────────

    private fun pttUpdate(channel: Int): NorvivexProto.PttUpdate {
        val holder = server.floors[channel]?.holder ?: 0
        return NorvivexProto.PttUpdate.newBuilder().setChannelId(channel).also { if (holder != 0) it.grantedSession = holder }.build()
    }

    /** To the users in the channel or listening to it, and those an ACL lets in (a dynamic call's picked users, outside it). */
    private fun announceFloor(channel: Int) {
        val update = pttUpdate(channel)
        val acl = server.channels[channel]?.takeIf { it.acl.isNotEmpty() }
        server.clients.values.forEach {
            if (it.channelId == channel || channel in it.listening || acl != null && acl.permissions(it.user!!.id) and ENTER != 0) it.send(MessageType.PttUpdate, update)
        }
    }

    internal fun pttRequest(start: Boolean) {
        val floor = server.floors.getOrPut(channelId) { StandInServer.Floor() }
        if (start) {
            if (floor.holder == 0 || floor.holder == session) {
                if (floor.holder == 0) record(floor, channelId, session)
                floor.holder = session
                announceFloor(channelId)
            } else {
                if (server.channels[channelId]?.config?.get("no_ptt_queue") != "1" && session !in floor.queue) floor.queue.add(session)
                send(MessageType.PttUpdate, pttUpdate(channelId))
            }
        } else {
            releaseFloor(session, channelId)
        }
    }

    private fun releaseFloor(holder: Int, channel: Int) {
        val floor = server.floors[channel] ?: return
        floor.queue.remove(holder)
        if (floor.holder != holder) return
        floor.recording?.end = System.currentTimeMillis()
        floor.recording = null
        floor.holder = if (floor.queue.isEmpty()) 0 else floor.queue.removeAt(0)
        if (floor.holder != 0) record(floor, channel, floor.holder)
        announceFloor(channel)
    }

    /** The recorder starts a call of [holder] in [channel], heard by the users in the channel now. */
    private fun record(floor: StandInServer.Floor, channel: Int, holder: Int) {
        val speaker = server.clients[holder]?.user ?: return
        val listeners = server.clients.values.filter { it.channelId == channel || channel in it.listening }.mapNotNull { it.user?.id }.toSet()
        val recording = StandInServer.Recording(server.recordings.size + 1, channel, server.channels[channel]?.name.orEmpty(),
            speaker.id, speaker.name, listeners + speaker.id, System.currentTimeMillis())
        server.recordings.add(recording)
        floor.recording = recording
    }

    /**
     * Relays a voice datagram `[header][varint][...]` to everyone in the speaker's channel or
     * listening to it, with the first varint replaced by the speaker's session; dropped while
     * another session holds the floor, but for a call's RTP streams (type 0 in a dynamic call's channel).
     */
    fun relayVoice(packet: ByteArray) {
        synchronized(server.lock) {
            if (user == null || server.clients[session] !== this) return
            val type = (packet[0].toInt() and 0xFF) shr 5
            if (type != 4 && type != 0) return
            val holder = server.floors[channelId]?.holder ?: 0
            // a call's members (a dynamic call's channel) send their RTP streams (type 0) at once: a video call's both sides
            val callStream = type == 0 && server.channels[channelId]?.config?.containsKey("dynamic_call_config") == true
            if (holder != 0 && holder != session && !callStream) return
            val out = Varint.replaceFirst(packet, session.toLong()) ?: return
            if (holder == session) server.floors[channelId]?.recording?.packets?.add(out)
            server.clients.values.forEach {
                if (it !== this && (it.channelId == channelId || channelId in it.listening)
                    && user!!.id !in it.muteUsers && channelId !in it.mutedChannels) server.sendVoice(it, out)
            }
        }
    }

    // ── Calls ─────────────────────────────────────────────────────────────────

    private fun callNotification(type: String, actor: Int) = send(MessageType.Notification,
        NorvivexProto.Notification.newBuilder().setType(type).setActor(actor).addUserId(user!!.id).build())

    private fun callReq(message: NorvivexProto.CallReq) {
        val callee = when {
            message.calledSession != 0 -> server.clients[message.calledSession]
            message.hasUserId() -> server.clientOfUser(message.userId)
            else -> null
        }
        if (callee == null || callee === this) {
            val wanted = if (message.hasUserId()) message.userId else 0
            if (wanted != 0 || message.calledSession != 0) callNotification("INDIVIDUAL_CALL_MISSED", wanted)
            return
        }
        if (server.calls.containsKey(callee.session)) {
            send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(NorvivexProto.CallRes.Result.decline).build())
            return
        }
        endCall()
        server.calls[session] = callee.session
        server.calls[callee.session] = session
        callee.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCallingSession(session)
            .setCalledSession(callee.session).setUserId(user!!.id).setDirectThrough(message.directThrough).build())
        callNotification("INDIVIDUAL_CALL_PING", callee.user!!.id)
    }

    private fun callRes(message: NorvivexProto.CallRes) {
        val partner = server.calls[session]?.let { server.clients[it] } ?: return
        partner.send(MessageType.CallRes, NorvivexProto.CallRes.newBuilder().setResult(message.result).build())
        if (message.result == NorvivexProto.CallRes.Result.decline) {
            server.calls.remove(session)
            server.calls.remove(partner.session)
        }
    }

    private fun endCall() {
        val partner = server.calls.remove(session) ?: return
        server.calls.remove(partner)
        server.clients[partner]?.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
    }

    // ── Text messages ─────────────────────────────────────────────────────────

    private fun sessionsOf(userId: Int) = server.clients.values.filter { it.user?.id == userId }

    /** A message to one user (text or file); the others go to a channel. */
    private fun isIndividual(message: NorvivexProto.TAMessage) = message.hasUserId() && !message.hasChannelId()

    /** Who gets a stored message: sender and addressee, or everyone for a channel message. */
    private fun audience(message: NorvivexProto.TAMessage): List<LinkClient> =
        if (isIndividual(message)) sessionsOf(message.userId) + sessionsOf(message.senderId)
        else server.clients.values.toList()

    private fun involves(message: NorvivexProto.TAMessage, userId: Int) =
        !isIndividual(message) || message.senderId == userId || message.userId == userId

    private fun textMessage(message: NorvivexProto.TAMessage) {
        val me = user!!.id
        if (message.hasMsgId() && message.hasState()) {
            val index = server.messages.indexOfFirst { it.msgId == message.msgId }
            if (index < 0) return
            val updated = server.messages[index].toBuilder().setState(message.state).build()
            server.messages[index] = updated
            sessionsOf(updated.senderId).forEach { it.send(MessageType.TAMessage, updated.toBuilder().setSent(true).build()) }
            return
        }
        val builder = message.toBuilder().clearRequest().setMsgId(server.nextMessageId++).setSenderId(me)
            .setTimestamp(System.currentTimeMillis())
        if (!message.hasEventType()) builder.eventType =
            if (message.hasUserId()) NorvivexProto.TAMessage.Type.IndividualMessage else NorvivexProto.TAMessage.Type.GroupMessage
        val recipients = audience(builder.build()).filter { it.user?.id != me }
        builder.state = if (recipients.isEmpty()) NorvivexProto.TAMessage.State.Sent else NorvivexProto.TAMessage.State.Delivered
        val stored = builder.setSent(false).build()
        server.messages.add(stored)
        recipients.forEach { it.send(MessageType.TAMessage, stored) }
        sessionsOf(me).forEach { it.send(MessageType.TAMessage, stored.toBuilder().setSent(true).build()) }
    }

    private fun textHistory(request: NorvivexProto.TAMessageReq) {
        val me = user!!.id
        var found = server.messages.filter { involves(it, me) }.sortedByDescending { it.msgId }
        found = when {
            request.hasType() && request.type == NorvivexProto.TAMessageReq.Type.AllChats ->
                found.distinctBy { if (isIndividual(it)) "u" + (if (it.senderId == me) it.userId else it.senderId) else "c" + it.channelId }
            request.hasUserId() && request.userId != 0 -> found.filter {
                isIndividual(it) && (it.senderId == request.userId || it.userId == request.userId)
            }
            request.hasChannelId() -> found.filter { !isIndividual(it) && it.channelId == request.channelId }
            else -> found
        }
        if (request.count > 0) found = found.take(request.count)
        send(MessageType.TAMessageList, NorvivexProto.TAMessageList.newBuilder()
            .addAllMessage(found.map { it.toBuilder().setSent(it.senderId == me).build() }).build())
    }

    private fun removeText(id: Int) {
        val message = server.messages.firstOrNull { it.msgId == id && involves(it, user!!.id) } ?: return
        server.messages.remove(message)
        val removed = NorvivexProto.TAMessageRemove.newBuilder().setMsgId(id).build()
        audience(message).forEach { it.send(MessageType.TAMessageRemove, removed) }
    }

    // ── Notifications ─────────────────────────────────────────────────────────

    /**
     * Delivered to the targets (everyone else when none are named) and echoed to the sender. One with the
     * keys old_ps and new_ps is the sender's password change, for the server alone ([changePassword]).
     */
    private fun notification(message: NorvivexProto.Notification) {
        if (message.configList.any { it.key == "new_ps" }) return changePassword(message)
        val out = message.toBuilder().setActor(user!!.id).build()
        server.clients.values.forEach {
            if (it !== this && (message.userIdCount == 0 || it.user!!.id in message.userIdList)) it.send(MessageType.Notification, out)
        }
        send(MessageType.Notification, out)
    }

    /**
     * The sender's password change: old_ps must be its password (plain or SHA-1, as the client sends it),
     * new_ps becomes its password. Answered to the sender under the request's id and type with result_id
     * 0 (changed), 1 (old_ps is not the password) or 3 (new_ps is the password already).
     */
    private fun changePassword(message: NorvivexProto.Notification) {
        val account = user!!
        fun value(key: String) = message.configList.firstOrNull { it.key == key }?.value.orEmpty()
        val result = when {
            !account.accepts(value("old_ps")) -> 1
            account.accepts(value("new_ps")) -> 3
            else -> 0.also { account.password = value("new_ps") }
        }
        send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setId(message.id).setType(message.type)
            .setActor(account.id).addUserId(account.id).addConfig(StandInServer.keyValue("result_id", result.toString())).build())
    }

    companion object {
        /** Permission bit to enter a channel (the client's ACLs deny and grant 4). */
        const val ENTER = 4
    }
}
