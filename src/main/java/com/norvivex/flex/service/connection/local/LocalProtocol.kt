/*
 * Runs the group-chat protocol over multicast without a server, reporting peers, mutes and
 * push-to-talk grants to the app as proto messages through `send`. `start` launches the audio
 * output thread and a connection looper thread, then waits until that looper has supplied
 * `handler`. Every timer is posted on that handler: the per-session idle tasks, and the repeat of
 * a pending talk request. PTT state comes from `pttArbiter`, which is fed by local requests in
 * `handleProtoMessage` and by peers in GroupMessageHandler and `onTimeout`. `updatePtt` publishes
 * the session that `pttArbiter` reports as granted. Voice packets from `receivePacket` go to
 * `audioOutput` only for known users that pass the channel checks.
 */
package com.norvivex.flex.service.connection.local

import android.content.Context
import android.os.Handler
import android.util.SparseArray
import app.analytics.Logger2.debug
import app.audio.AudioOutput
import app.audio.AudioQueue
import app.audio.PlayHistoryCallback
import app.connection2.MulticastConnection
import app.di.EventSink
import app.di.MessageType
import app.di.ServiceHost
import app.di.Session
import app.di.NorvivexProtocol
import app.di.VarintBuffer
import app.features.FeatureManager
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import ellavel.presenter.DeferredTask
import java.net.InetAddress
import java.util.Date
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider

@Suppress("DEPRECATION")
class LocalProtocol(val context: Context, val port: Int, val session: Int, val name: String, val transport: MulticastConnection, val connectionHost: EventSink, val serviceManagers: ServiceHost, val settings: SettingsStore) : Session, TimeoutListener {

    val featureManager: FeatureManager
    val userManager: UserManager
    /**
     * Decides which session holds the floor; each `update` call returns the currently granted
     * session, or -1 for none.
     */
    val pttArbiter: TimeoutQueue = TimeoutQueue()
    /**
     * Per-session clock offset written by GroupMessageHandler on every registration; a session's
     * messages are used only once it has an entry here.
     */
    val lastTimestamps = SparseArray<Long>()
    /**
     * One idle-timeout task per remote session, posted on `handler` and pushed back by each
     * registration.
     */
    val sessionExpiries = SparseArray<IdleTimeoutTask>()
    /**
     * Session ids of muted users, kept in step with the mute lists carried by UserState messages.
     */
    val muteUsers: MutableList<Long> = ArrayList()
    val pendingProtoTask = ProtoMessageTask()
    /**
     * The last session published by `updatePtt`; -1 means nobody holds the floor.
     */
    var grantedSession = -1
    var handler: Handler? = null
    var connectionThread: Thread? = null
    var audioThread: Thread? = null
    var audioOutput: AudioOutput? = null

    init {
        debug(TAG, "=>")
        featureManager = serviceManagers.getComponent(FeatureManager::class.java)
        userManager = serviceManagers.getComponent(UserManager::class.java)
    }

    /**
     * Announces the session's last online time, removes the user, then releases any PTT claim it
     * held so the floor can pass to another session.
     */
    override fun onTimeout(session: Int, timestamp: Long) {
        var userState: NorvivexProto.UserState
        userState = NorvivexProto.UserState.newBuilder()
            .setUserId(session)
            .setSession(session)
            .setChannelId(0)
            .setLastOnline(timestamp)
            .build()
        send(userState)
        val userRemove = NorvivexProto.UserRemove.newBuilder()
            .setSession(session)
            .build()
        send(userRemove)
        val grantedSession = pttArbiter.update(session, Date().time, false)
        updatePtt(grantedSession)
    }

    fun receivePacket(packet: ByteArray, from: InetAddress?) {
        // Takes the top three bits of the first byte. For example, 0x80 and 0xe0 is 0x80, and
        // shifting right by 5 gives 4; every other type is ignored.
        val type = packet[0].toInt() and 0xe0 shr 5
        if (type != 4) {
            return
        }
        val buffer = VarintBuffer(packet)
        buffer.skip(1)
        // After the one header byte, a varint holds the sender's session.
        val source = buffer.readVarint().toInt()
        if (source == session) return
        val user = userManager.getUser(source)
        val channel = user?.channel
        // the voice packet is played only for a known, unprotected user whose channel is missing or inactive
        if (user != null && !user.protectedFlag && (channel == null || !channel.active)) {
            // Rewinds to the start so the audio output receives the whole packet, header included.
            buffer.position = 0
            audioOutput?.addPacket(source, buffer)
        }
    }

    fun start() {
        debug(TAG, "=>start")
        audioOutput = AudioOutput(context, serviceManagers, settings)
        audioThread = Thread(audioOutput, "audio output thread")
        audioThread?.start()
        var lock = Object()
        // The looper task receives the lock so it can notify once it has assigned `handler`.
        connectionThread = Thread(ConnectionLooperTask(this, lock))
        connectionThread?.start()
        // block until the connection thread has set the handler and signalled the lock (it may signal before this waits)
        synchronized (lock) {
            try {
            // Waiting in a loop on `handler` also covers spurious wakeups; an interrupt ends the
            // wait, possibly with `handler` still null.
            while (handler == null) lock.wait()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        handler?.post(DeferredTask(this, 2))
    }

    override fun open() {
    }

    override fun stop() {
        debug(TAG, "=>stop")
        if (connectionThread != null) connectionThread?.interrupt();
        connectionThread = null;
        // The pending PTT repeat is cancelled while the handler is still reachable; after
        // `handler` is nulled it can no longer be removed.
        handler?.removeCallbacks(pendingProtoTask)
        handler = null;
        audioOutput?.stop();
        audioOutput = null;
        audioThread?.interrupt();
        audioThread = null;
        // Drops our own claim from the arbiter, and then every listener is told that no session
        // holds the floor.
        pttArbiter.update(session, Date().time, false);
        updatePtt(-1);
        debug(TAG, "<=stop");
    }

    override fun close() {
    }

    override fun startPing() {
    }

    override fun sendBytes(data: ByteArray, delta: Int) {
    }

    override fun reset() {
    }

    override fun resume() {
    }

    override fun sendRaw(type: Short, data: ByteArray) {
    }

    override fun sendMessage(audioQueue: AudioQueue, callback: PlayHistoryCallback) {
    }

    override fun getLastActivity(): Long {
        // Reports a constant 3000 rather than a measured time.
        return 3000L
    }

    fun handleProtoMessage(type: MessageType, builder: MessageLite.Builder, timestamp: Long) {
        var userState: NorvivexProto.UserState
        val multiple: Boolean
        val grantedSession: Int
        debug(TAG, "=>protoMessage message: " + builder.build());
        val message = builder.build();
        when (type) {
            MessageType.UserState -> {
                // reading into muteUsers for ptt update
                userState = message as NorvivexProto.UserState
                // Positive ids add a mute; any other value encodes an unmute of -u - 1. For
                // example, -6 removes id 5.
                if (userState.muteUsersCount > 0) {
                    for (u in userState.muteUsersList) {
                        if (u > 0) {
                            muteUsers.add(u);
                        } else {
                            muteUsers.remove(-u - 1);
                        }
                    }
                }
                return;
            }

            MessageType.PttRequest -> {
                // `multiple` is true only when the user manager knows more than one user.
                multiple = if (userManager.users.size > 1) true else false;
                val pttRequest = message as NorvivexProto.PttRequest;
                // Starting to talk alone returns without a broadcast, without a repeat and without
                // changing the arbiter; a release still goes through.
                if (!multiple && pttRequest.start) {
                    debug(TAG, "<=protoMessage no users. message: " +
                            builder.build()
                    );
                    return;
                }
                when(pttRequest.start) {
                    true -> {
                        // notify users
                        val requestHeader = Local.Header.newBuilder()
                            .setSession(session)
                            .setTimestamp(timestamp)
                            .setPtt(Local.Ptt
                                .newBuilder()
                                .setFunction(Local.Ptt.Function.Request))
                            .build()
                        transport.sendGroupMessage(requestHeader);
                        // repeat the request after 3 seconds until it is released
                        pendingProtoTask.type = type;
                        pendingProtoTask.builder = builder;
                        pendingProtoTask.timestamp = timestamp;
                        handler?.removeCallbacks(pendingProtoTask)
                        handler?.postDelayed(pendingProtoTask, 3000);
                    }
                    else -> {
                        // notify users a release
                        val releaseHeader = Local.Header.newBuilder()
                            .setSession(session)
                            .setTimestamp(timestamp)
                            .setPtt(Local.Ptt
                                .newBuilder()
                                .setFunction(Local.Ptt.Function.Release))
                            .build()
                        // Cancelling first stops a queued repeat from re-sending a Request after
                        // the Release.
                        handler?.removeCallbacks(pendingProtoTask)
                        transport.sendGroupMessage(releaseHeader);
                    }
                }
                // Our own session is fed to the arbiter with the original timestamp, so a repeated
                // request keeps its place.
                grantedSession = pttArbiter.update(session, timestamp, pttRequest.start);
                debug(TAG, "=protoMessagePTT current session=" + session +
                        ", ts=" + timestamp +
                        " granted session is " + grantedSession);
                updatePtt(grantedSession)
                return;
            }

            else -> {}
        }
    }

    // records and publishes the granted PTT session
    fun updatePtt(session: Int) {
        debug(TAG, "=pttUpdate current session=" + this.session +
                ", granted session is " + session);
        // The stored grant changes only when the value differs, but a PttUpdate is sent on every
        // call.
        if (session != grantedSession) {
            if (session != -1) {
                audioOutput?.channels?.get(session)
            }
            grantedSession = session
        }
        if (session != -1) {
            val ptt = NorvivexProto.PttUpdate.newBuilder()
                .setGrantedSession(session)
                .build()
            send(ptt);
            return;
        }
        // When nobody holds the floor, the PttUpdate has no granted session set.
        val ptt = NorvivexProto.PttUpdate.newBuilder().build()
        send(ptt);
    }

    fun send(event: MessageLite?) {
        if (event == null) {
            return
        }

        // The message type is looked up from the message's parser class; classes without an entry
        // map to DUMMY.
        val type = NorvivexProtocol.typesByClass[event.parserForType.javaClass] ?: MessageType.DUMMY
        // Only types the dispatcher currently targets are forwarded; with no dispatcher nothing is
        // sent.
        if (featureManager.messageDispatcher?.getTargets()?.contains(type) == true) {
            featureManager.messageDispatcher?.sendMessage(type, event)
        }
        if (type == MessageType.ServerSync) {
            try {
                // A ServerSync blocks the calling thread until the ready latch opens.
                featureManager.readyLatch?.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    // re-issues the stored proto message when run
    inner class ProtoMessageTask : Runnable {
        var type: MessageType? = null
        var builder: MessageLite.Builder? = null
        /**
         * The default is the creation time, which is replaced by the request's own timestamp
         * before the task is posted.
         */
        var timestamp: Long = TimeProvider.now()

        override fun run() {
            // Stays idle until `handleProtoMessage` has stored a request.
            if (type == null || builder == null) {
                return;
            }
            handleProtoMessage(type!!, builder!!, timestamp);
        }
    }

    companion object {
        private const val TAG = "LocalProtocol";
    }
}
