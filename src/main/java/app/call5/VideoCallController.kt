/*
 * Runs one-to-one video calls over the server connection. Incoming server messages become call
 * events, and the shared session state machine routes them to one of four nested states. The
 * caller moves from RingingCallState to OutgoingCallState when the callee's ringing pings arrive.
 * Once the callee accepts, the caller asks the server for a temporary channel and moves both users
 * into it. Each side reaches ActiveCallState when its local user lands in that channel. The states
 * fill shared mutable fields for peer, channel ids and channel name, and ActiveCallState.stop
 * resets them; init registers the controller with the state machine, and stop() deregisters it and
 * cancels timers.
 */
package app.call5

import app.call3.CallInfoHolder
import app.channel.DownloadTask
import com.google.gson.Gson
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionApi
import call.control.ChannelController
import app.di.AppComponentHolder
import app.di.MessageType
import app.emergency3.EmergencyFeature
import app.call2.EventNames
import app.context.FeatureHelper2
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.model2.Channel2
import app.model2.UserEntry
import model.defaultChannelId
import org.koin.core.component.KoinComponent
import app.util.BaseCallPresenter
import app.notification.ConnectionService
import call.session.CallSessionApi
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine
import app.provider.UserManager
import app.receiver.CellSignalMonitor
import app.videocall.VideoCallFeature
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Constructed with the UI sink for ringing, status and media updates, the channel controller used
 * for call-channel ACLs, and signalingClient, which here only supplies the busy reply type for
 * incoming calls from the other call state machine.
 */
class VideoCallController internal constructor(
    val callbacks: CallSink,
    internal val channelManager: ChannelController,
    val signalingClient: EventNames,
) : BaseCallPresenter(), CallEvent, KoinComponent {

    /**
     * Both dependencies are fetched eagerly during construction from AppComponentHolder.component
     * with !!, so building the controller before the component exists throws; callService below is
     * instead resolved on its first use.
     */
    val stateMachine: CallSessionApi =
        AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)
    val userRepository: UserManager =
        AppComponentHolder.component!!.getComponent(UserManager::class.java)
    /**
     * Used as the log tag and as the key under which init registers, and stop() removes, the
     * session-finished listener, so it must be initialized before the init block runs.
     */
    val TAG = VideoCallController::class.java.simpleName

    val callService: ConnectionApi by lazy {
        AppComponentHolder.component!!.getComponent(ConnectionApi::class.java)
    }

    /**
     * Only these three message types are requested; sendMessage handles exactly them and its else
     * branch ignores anything else.
     */
    override fun getTargets(): Set<MessageType> {
        return setOf(
            MessageType.ChannelState, MessageType.UserState,
            MessageType.Notification
        )
    }

    /**
     * Read from the repository on every access, so it can change between two reads; handlers below
     * that use currentUser!! throw when no user is signed in.
     */
    val currentUser: UserEntry?
        get() = userRepository.currentUser

    /**
     * The other party of the current call, set when the caller handles Accept and when the callee
     * runs startCallAcceptTimer; the UserState filter and the ChannelState ACL step depend on it.
     */
    var peerUser: UserEntry? = null
    /**
     * Name of the temporary channel this side asked the server for; the placeholder means no
     * request is pending, and ChannelState replies must match it exactly.
     */
    private var channelName = "<-no-name->"

    /**
     *  ID созданного канала для вызова
     */

    var currentChannelId = -1

    /**
     * Channels the local user (prevCurrentChannelId) and the peer (prevCalledChannelId) were in
     * before the call, recorded just before the move so ActiveCallState.stop can send them back;
     * -1 means none recorded.
     */
    var prevCurrentChannelId = -1

    var prevCalledChannelId = -1

    /**
     * Dispatches by message type: ChannelState completes channel creation, Notification maps peer
     * commands to call events, and UserState detects moves into or out of the call channel. Each
     * branch silently drops messages of the wrong class or that fail its filter.
     */
    override fun sendMessage(messageType: MessageType, msg: MessageLite) {
        Logger2.debug(TAG, "=handleMessage VideoCall")
        when (messageType) {
            // Only the reply to this side's own request matches: a temporary channel whose name
            // equals channelName. For example, after the caller sent "video call #<millis>", the
            // reply with that name sets currentChannelId, limits ACLs to the local user and the
            // peer, and sends a move for both.
            MessageType.ChannelState -> {
                (msg as? NorvivexProto.ChannelState)?.takeIf { message ->
                    message.hasTemporary() && message.hasName() && message.name == channelName
                }?.let { channelState ->
                    Logger2.debug(TAG, "=handleMessage ChannelState msg=$msg")
                    // There is no local user to move into the new channel, so the call is ended
                    // with enabled = false.
                    if (currentUser == null) {
                        fire(CallEvent.EventStop(null, false))
                    } else {
                        // Setting the id here arms the channel-change check in the UserState
                        // branch.
                        currentChannelId = channelState.channelId
                        peerUser?.let { user ->
                            channelManager.setChannelAcls(
                                currentUser!!.userId,
                                listOf(user).map { it.userId },
                                currentChannelId
                            )
                        }
                        // A null peer is skipped inside addUserToDynamicChannel, so only the local
                        // user moves in that case.
                        addUserToDynamicChannel(currentUser, channelState.channelId)
                        addUserToDynamicChannel(peerUser, channelState.channelId)
                    }
                }
            }

            // Notifications sent by the local user are dropped. findActor never returns null, so
            // every event built here carries a session and the states' "?: user" fallbacks never
            // apply to them.
            MessageType.Notification -> {
                (msg as? NorvivexProto.Notification)
                    ?.takeIf { notification ->
                        notification.actor != currentUser?.userId
                    }?.let { notification ->
                        Logger2.debug(
                            TAG,
                            "=handleMessage VideoCall Notification=${notification.type} user=${
                                findActor(
                                    notification
                                ).userId
                            }"
                        )
                        // Unknown type strings fire nothing. The callee's OUTGOING_RINGING ping,
                        // sent every 2 seconds, arrives here as Hangup, which the caller's Ringing
                        // and Outgoing timeouts are keyed on; CALL_START becomes Accept, which
                        // starts channel creation on the caller.
                        when (notification.type) {
                            "VIDEO_NORVIVEX_INCOMING_CALL" -> {
                                fire(CallEvent.Ringing(findActor(notification)))
                            }

                            "VIDEO_NORVIVEX_CALL_PING" -> {
                                fire(CallEvent.OutgoingRinging(findActor(notification)))
                            }

                            "VIDEO_NORVIVEX_CALL_START" -> {
                                fire(CallEvent.Accept(findActor(notification)))
                            }

                            "VIDEO_NORVIVEX_CALL_STOP_BUSY" -> {
                                fire(CallEvent.EventStop(findActor(notification)))
                            }

                            "VIDEO_NORVIVEX_CALL_STOP" -> {
                                fire(CallEvent.EventStop(findActor(notification), false))
                            }

                            "VIDEO_NORVIVEX_CALL_MISSED" -> {
                                // A missed call fires no event; it only schedules the delayed end.
                                scheduleCallEnd()
                            }

                            "VIDEO_NORVIVEX__OUTGOING_RINGING" -> {
                                fire(CallEvent.Hangup(findActor(notification)))
                            }

                            "VIDEO_NORVIVEX_CALL_MIC_ON"  -> {
                                fire(CallEvent.AudioStateChanged(findActor(notification), true))
                            }

                            "VIDEO_NORVIVEX_CALL_MIC_OFF" -> {
                                fire(CallEvent.AudioStateChanged(findActor(notification), false))
                            }


                            "VIDEO_NORVIVEX_CALL_CAMERA_ON" -> {
                                fire(CallEvent.VideoStateChanged(findActor(notification), true))

                            }

                            "VIDEO_NORVIVEX_CALL_CAMERA_OFF" -> {
                                fire(CallEvent.VideoStateChanged(findActor(notification), false))

                            }

                        }
                    }
            }

            // Only updates about the local user or the current peer are considered; an unknown
            // user or channel falls back to an empty entry so the checks below still run.
            MessageType.UserState -> {
                (msg as? NorvivexProto.UserState)?.takeIf { message ->
                    message.userId == currentUser?.userId || message.userId == peerUser?.userId
                }?.let { userState ->
                    AutoTagLogger.debug {
                        "handleMessage UserState=$userState"
                    }
                    val user = AppComponentHolder.component!!.getComponent(UserManager::class.java)
                        .getUser(userState.userId)
                        ?: UserEntry()
                    val channel =
                        AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
                            .getTask(userState.channelId)
                            ?: Channel2()
                    val channelName = channel.name
                    // Entering a dynamic channel whose name contains "video call #"
                    // (case-sensitive, since ignoreCase is false) means the local user reached the
                    // call channel. ChannelPrepared is then fired for the peer, which moves
                    // IncomingCallState and OutgoingCallState into ActiveCallState.
                    if (user == currentUser && channel.isDynamic && channelName.contains(
                            "video call #",
                            false
                        )
                    ) {
                        // switchChannel is called only for an entry that holds no channel yet; an
                        // entry already holding one is left as is.
                        if (user.channel == null) user.switchChannel(channel)
                        Logger2.debug(
                            TAG,
                            "=handleMessage VideoCall UserState channel EventChannelPrepared new(${userState.channelId}) != before($currentChannelId) session new(${userState.session}) != before(${user.level})"
                        )
                        fire(CallEvent.ChannelPrepared(peerUser))
                    }
                    // Because && binds tighter than ||, the call stops when a channel is known and
                    // the user is now elsewhere, or when the update carries a session that differs
                    // from the entry's level. Example: with currentChannelId = 42, an update with
                    // channelId 7 stops the call; with currentChannelId = -1 only the session
                    // clause can fire.
                    if (currentChannelId != -1 && userState.channelId != currentChannelId || userState.hasSession() && userState.session != user.level) {
                        Logger2.debug(
                            TAG,
                            "=handleMessage VideoCall UserState channel changed new(${userState.channelId}) != before($currentChannelId) session new(${userState.session}) != before(${user.level})"
                        )
                        // The stop names the peer when the peer made the change and the local user
                        // otherwise; enabled = false makes the Outgoing and Ringing states report
                        // status 3 rather than 1.
                        fire(
                            CallEvent.EventStop(
                                session = if (userState.actor == peerUser?.userId) peerUser else currentUser,
                                enabled = false
                            )
                        )
                    }
                }
            }

            else -> {}
        }
    }


    /**
     * Sends a UserState asking the server to place the user, given by level as session and by
     * userId, into channelId; a null user sends nothing.
     */
    fun addUserToDynamicChannel(user: UserEntry?, channelId: Int) {
        if (user != null) {
            Logger2.debug(TAG, "addUserToDynamicChannel user=$user channelId=$channelId")
            callService.send(
                MessageType.UserState,
                NorvivexProto.UserState.newBuilder().apply {
                    session = user.level
                    userId = user.userId
                    this.channelId = channelId
                }
            )
        }
    }

    /**
     * Moves a user out of the call channel. The target is channelId only when the lookup finds it
     * and it is not dynamic, otherwise the user's default channel. The move is sent only if the
     * user has no channel or sits in a dynamic, writable channel other than the target. Example: a
     * user in dynamic channel 42 with channelId 7 (non-dynamic) goes to 7; a user already in a
     * non-dynamic channel is left alone.
     */
    fun removeUserFromDynamicChannel(user: UserEntry?, channelId: Int) {
        var channelId: Int = channelId
        if (user != null) {
            channelId = (AppComponentHolder.getModule(DownloadTask::class.java)
                ?.getTask(channelId) ?: null)?.takeIf {
                !it.isDynamic
            }?.let {
                channelId
            } ?: user.defaultChannelId()

            Logger2.debug(TAG, "=>removeUserFromDynamicChannel user=$user")
            if (user.channel?.takeIf { channel ->
                    channel.id == channelId || channel.isReadOnly || !channel.isDynamic
                } == null) {
                Logger2.debug(TAG, "<=removeUserFromDynamicChannel user=$user channelId=$channelId")
                callService.send(
                    MessageType.UserState,
                    NorvivexProto.UserState.newBuilder().apply {
                        session = user.level
                        userId = user.userId
                        this.channelId = channelId
                    }
                )
            }
        }
    }

    /**
     * Resolves the notification's actor to a user entry, returning an empty UserEntry when the
     * repository does not know the id.
     */
    fun findActor(notification: NorvivexProto.Notification): UserEntry {
        return AppComponentHolder.component!!.getComponent(UserManager::class.java)
            .getUser(notification.actor)
            ?: UserEntry()
    }

    /**
     * Looked up on every call; when no ConnectionService module is available, every peer
     * notification below is skipped by the ?. call.
     */
    private fun notificationService(): ConnectionService? =
        AppComponentHolder.getModule(ConnectionService::class.java)

    /**
     * Each call adds its own timer, so two calls within 3 seconds run CallRunnable twice; the
     * subscriber runs on the Android main thread.
     */
    fun scheduleCallEnd() {
        // After 3 seconds, the user-action journal fetches the unread entries (the missed calls the
        // peer recorded). Pending timers are disposed in stop().
        disposables.add(
            Completable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallRunnable(this, 0))
        )
    }

    /**
     * Holds the scheduleCallEnd timers. It is declared after that method but initialized before
     * the init block, and clearing it in stop() cancels timers still pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * The base presenter stops first, then the session-finished listener keyed by TAG is removed.
     * finishSession runs only if the current state is one of this controller's four states; any
     * other state is left running. Clearing disposables last cancels pending end timers.
     */
    override fun stop() {
        AutoTagLogger.debug {
            "stop"
        }
        super.stop()
        stateMachine.removeSessionFinishedState(TAG)
        when (stateMachine.currentState()) {
            is OutgoingCallState -> {
                stateMachine.finishSession()
            }

            is ActiveCallState -> {
                stateMachine.finishSession()
            }

            is IncomingCallState -> {
                stateMachine.finishSession()
            }

            is RingingCallState -> {
                stateMachine.finishSession()
            }
        }
        disposables.clear()
    }

    /**
     * Target of emitPeerUser, which runs PeerUser(user) on the app.ambient.CallEvent feature when
     * it is available; the Outgoing and Ringing states call it whenever they end a call.
     */
    var peerUserSubject = FeatureHelper2(app.ambient.CallEvent::class.java)

    /** The phone's call state: a GSM call off hook turns a video call away as missed. */
    val lazyService = lazy { AppComponentHolder.getModule(CellSignalMonitor::class.java)!! }

    /** The video call feature, whose screen ends the call a GSM call turned away. */
    val callLockLazy = lazy { FeatureHelper2(VideoCallFeature::class.java) }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block sees TAG
     * and stateMachine already set; placed above them, it would register under a null TAG or hit
     * an unset stateMachine.
     */
    init {
        AutoTagLogger.debug {
            "init"
        }
        stateMachine.addSessionFinishedState(TAG, SessionStateRegistrar(this))
    }

    /**
     * State of a connected call with the peer user. Its stop() override returns both users to
     * their recorded channels and resets the shared call fields.
     */
    inner class ActiveCallState(roomName: String, user: UserEntry) :
        BaseCallState() {
        init {
            // While the call is active, a CALL_PING goes to the peer every 2 seconds (PingScheduler).
            // The peer turns it into OutgoingRinging, which keeps the 20 second timeout below from
            // expiring.
            onSet(PingScheduler(this@VideoCallController, user, this))

            // Resends CALL_START to the peer so a restored call announces the acceptance again.
            event(CallEvent.RestoreCall::class) {
                notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_START", ByteArray(0))
            }

            // A stop with no session, or one naming the peer, finishes the session, sends
            // CALL_STOP and schedules the end; a stop naming anyone else is ignored.
            event(CallEvent.EventStop::class) {
                if ((it.session ?: user) == user) {
                    stateMachine.finishSession()
                    notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    scheduleCallEnd()
                }
            }

            // On expiry the lambda fires EventStop(user), which goes through the EventStop handler
            // above.
            timeout(
                20,
                TimeUnit.SECONDS, CallEvent.OutgoingRinging::class, {}, {
                    fire(CallEvent.EventStop(user))
                }
            )

            // Forwards the local camera toggle to the server from the local user to the peer;
            // currentUser!! throws if no user is signed in.
            event(CallEvent.LocalVideoToggled::class) {
                callService.sendCallMyVideoToggled(currentUser!!.userId, user.userId)
            }

            event(CallEvent.VideoStateChanged::class) {
                callbacks.setVideoActive(it.session, it.enabled)
            }

            event(CallEvent.RemoteVideoToggled::class) {
                callService.sendCallMyAudioToggled(currentUser!!.userId, user.userId)
            }

            event(CallEvent.AudioStateChanged::class) {
                callbacks.setAudioActive(it.session, it.enabled)
            }

            // A lost connection is treated as a stop from the peer, so the EventStop handler does
            // the cleanup.
            event(CallEvent.Disconnect::class) {
                fire(CallEvent.EventStop(user))
            }
        }

        /**
         * Order matters: both users are moved back using the prev ids before those fields go to -1
         * and the name to its placeholder. The reset also disarms the UserState channel check and
         * the ChannelState name match.
         */
        override fun stop() {
            AutoTagLogger.debug {
                "SS stop"
            }
            super.stop()
            AutoTagLogger.debug { "cancelCall" }
            removeUserFromDynamicChannel(currentUser, prevCurrentChannelId)
            removeUserFromDynamicChannel(peerUser, prevCalledChannelId)
            channelName = "<-no-name->"
            currentChannelId = -1
            prevCurrentChannelId = -1
            prevCalledChannelId = -1
            Logger2.debug(TAG, "<=cancelCall VIDEO_NORVIVEX")
        }
    }

    /**
     * Callee state while the caller's call rings here: it pings the caller, shows the ringing UI,
     * and moves to ActiveCallState on ChannelPrepared.
     */
    inner class IncomingCallState(val user: UserEntry) :
        BaseCallState() {
        init {
            onSet {
                AutoTagLogger.debug {
                    "=IncomingCallState onSet"
                }
                // An interval composed with bindToLifecycle() sends OUTGOING_RINGING to the caller
                // every 2 seconds; the caller sees each ping as Hangup. Errors are ignored.
                setDisposer(
                    Observable.interval(2, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe({
                            notificationService()?.sendWithData(
                                user,
                                "VIDEO_NORVIVEX__OUTGOING_RINGING",
                                ByteArray(0)
                            )
                        }, {})
                )
            }

            val emergencyFeature = FeatureHelper2(EmergencyFeature::class.java)
            // The call rings here (the dialog with its accept button) only when emergency mode is
            // offline or not active. Errors are swallowed.
            emergencyFeature.useFeature { emergency ->
                setDisposer(
                    emergency.online.first(false).zipWith(
                        emergency.emergencyState.first(false)
                    ) { online, emergencyActive ->
                        if (!online || !emergencyActive) callbacks.notifyRinging(user)
                    }.subscribe({}, {})
                )
            }
            // Without the emergency feature, the call always rings when the state is set.
            emergencyFeature.whenDisabled {
                onSet {
                    callbacks.notifyRinging(user)
                }
            }

            // Same rule as in ActiveCallState: only a stop with no session, or one naming the
            // caller, ends the session.
            event(CallEvent.EventStop::class) {
                val session = it.session ?: user
                if (session == user) {
                    stateMachine.finishSession()
                    notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    scheduleCallEnd()
                }
            }

            // An Accept from the caller, or with no session, records channels and the peer via
            // startCallAcceptTimer, then sends CALL_START. The caller turns that into Accept and
            // creates the call channel. The second lambda, logged as the Accept timeout, finishes
            // the session, sends CALL_STOP and schedules the end.
            timeout(30, TimeUnit.SECONDS, CallEvent.Accept::class, {
                val session = it.session ?: user
                if (session == user) {
                    startCallAcceptTimer(user)
                    notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_START", ByteArray(0))
                }
            }, {
                AutoTagLogger.debug { "IncomingCallState Accept timeout user=$user" }
                stateMachine.finishSession()
                notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                scheduleCallEnd()
            })

            event(CallEvent.VideoStateChanged::class) {
                callbacks.setVideoActive(it.session, it.enabled)
            }

            event(CallEvent.AudioStateChanged::class) {
                callbacks.setAudioActive(it.session, it.enabled)
            }

            // Fired by the UserState branch once the local user lands in the call channel; the
            // PttRequest with start goes out before the switch to ActiveCallState named "<caller>
            // -> <callee>".
            event(CallEvent.ChannelPrepared::class) {
                AutoTagLogger.debug { "IncomingCallState ChannelPrepared=${it.session} user=$user" }
                val session = it.session ?: user
                if (session == user) {
                    callService.send(
                        MessageType.PttRequest,
                        NorvivexProto.PttRequest.newBuilder().apply {
                            start = true
                        }
                    )
                    stateMachine.setState(
                        ActiveCallState(
                            "${user.userId} -> ${currentUser?.userId}",
                            user
                        )
                    )
                }
            }

            // A disconnect while ringing answers the caller with STOP_BUSY instead of CALL_STOP.
            event(CallEvent.Disconnect::class) {
                stateMachine.finishSession()
                notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                scheduleCallEnd()
            }
        }
    }

    private fun emitPeerUser(user: UserEntry) {
        peerUserSubject.useFeature { it.PeerUser(user) }
    }

    /**
     * Caller state once the callee rings: it waits for Accept, requests the call channel, and
     * calls onAccepted when the channel is ready.
     */
    inner class OutgoingCallState(
        val user: UserEntry,
        val onAccepted: (() -> Unit)?,
    ) : BaseCallState() {
        init {
            AutoTagLogger.debug { "OR init" }

            event(CallEvent.EventStop::class) {
                AutoTagLogger.debug { "OutgoingCallState EventStop=$it" }
                // A stop with no session ends the call without a status. A stop from the peer
                // reports status 1 when enabled is true and status 3 otherwise. The 30 second
                // timeout below reports status 2.
                if (it.session == null) {
                    stateMachine.finishSession()
                    notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    emitPeerUser(user)
                } else if (it.enabled && it.session == user) {
                    callbacks.notifyStatus(user, 1)
                    stateMachine.finishSession()
                    notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    emitPeerUser(user)
                } else if (it.session == user) {
                    callbacks.notifyStatus(user, 3)
                    stateMachine.finishSession()
                    notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    emitPeerUser(user)
                }
            }
            // Handles the callee's CALL_START. Without a local user, or without a parent channel
            // from takeNext(true), it returns without sending anything and the state stays as it
            // was.
            event(CallEvent.Accept::class) {
                AutoTagLogger.debug {
                    "OutgoingCallState event Accept=${it.session}"
                }
                if ((it.session ?: user) == user) {
                    AutoTagLogger.debug { "sendCall" }
                    val currentUserEntry = currentUser ?: return@event
                    peerUser = user
                    val parentChannel =
                        AppComponentHolder.component!!.getComponent(DownloadTask::class.java).takeNext(true)
                            ?: return@event
                    val parentChannelId = parentChannel.id
                    // Resetting to -1 turns off the UserState channel-change check until the
                    // server's ChannelState reply sets the new id.
                    currentChannelId = -1
                    val callRequestedById = currentUserEntry.userId
                    val callerId = user.userId
                    val participants = listOf(callRequestedById, callerId)
                    // The millisecond stamp gives each call its own name, the exact name the
                    // ChannelState branch waits for; a second currentTimeMillis call fills the
                    // request's id string.
                    channelName = "video call #" + System.currentTimeMillis()
                    val callRequest = DynamicCall(
                        participants,
                        "" + System.currentTimeMillis(),
                        channelName,
                        0,
                        parentChannelId,
                        currentUserEntry.userId, 0
                    )
                    // The DynamicCall request travels as JSON in the dynamic_call_config entry of
                    // the temporary-channel request, created under the parent channel.
                    val json = Gson().toJson(callRequest)
                    val createChannelRw = NorvivexProto.ChannelState.newBuilder().apply {
                        temporary = true
                        parent = callRequest.parentChannelId
                        name = callRequest.channelName
                        addConfig(NorvivexProto.KeyValue.newBuilder().apply {
                            key = "dynamic_call_config"
                            value = json
                        })
                        addConfig(NorvivexProto.KeyValue.newBuilder().apply {
                            key = "no_ptt_queue"
                            value = "1"
                        })
                    }
                    // Previous channels are recorded before the request goes out so
                    // ActiveCallState.stop can return both users; -1 when a user has no channel.
                    prevCurrentChannelId = currentUserEntry.channel?.id ?: -1
                    prevCalledChannelId = user.channel?.id ?: -1
                    Logger2.debug(
                        TAG,
                        "=sendCall DynamicChannel dynamic_call_config=$json prevCurrentUserChannelId=$prevCurrentChannelId prevCalledUserChannelId=$prevCalledChannelId"
                    )
                    callService.send(MessageType.ChannelState, createChannelRw)
                }
            }
            event(CallEvent.VideoStateChanged::class) {
                callbacks.setVideoActive(it.session, it.enabled)
            }

            event(CallEvent.AudioStateChanged::class) {
                callbacks.setAudioActive(it.session, it.enabled)
            }

            // onAccepted runs only after the state machine has been switched to ActiveCallState.
            event(CallEvent.ChannelPrepared::class) {
                AutoTagLogger.debug { "OutgoingCallState ChannelPrepared=${it.session} user=$user" }
                if ((it.session ?: user) == user) {
                    callService.send(
                        MessageType.PttRequest,
                        NorvivexProto.PttRequest.newBuilder().apply {
                            start = true
                        }
                    )
                    stateMachine.setState(
                        ActiveCallState(
                            "${currentUser?.userId} -> ${user.userId}",
                            user
                        )
                    )
                    onAccepted?.invoke()
                }
            }

            // Keyed on Hangup, which reaches the caller with each OUTGOING_RINGING ping from the
            // callee; no handler is given for Hangup itself.
            timeout(
                30,
                TimeUnit.SECONDS,
                CallEvent.Hangup::class, null, {
                    AutoTagLogger.debug { "OutgoingRinging timeout, notify peer" }
                    callbacks.notifyStatus(user, 2)
                    stateMachine.finishSession()
                    notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    emitPeerUser(user)
                }
            )


            // A disconnect ends the call like a stop with no session, with no status report.
            event(CallEvent.Disconnect::class) {
                AutoTagLogger.debug { "OutgoingCallState Disconnect" }
                stateMachine.finishSession()
                notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                emitPeerUser(user)
            }
        }
    }

    /**
     * Handlers shared by all four states, registered in this init before each subclass adds its
     * own. A new Ringing during a call is answered busy and schedules the end. An
     * EllaVelStateMachine.EventIncomingCall is answered with signalingClient.stopBusyType(), and a
     * CallInfoHolder event is declined with a CallRes.
     */
    open inner class BaseCallState : TimedStateMachine() {
        init {
            event(CallEvent.Ringing::class) {
                notificationService()?.sendWithData(it.session, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                scheduleCallEnd()
            }

            event(EllaVelStateMachine.EventIncomingCall::class) {
                notificationService()?.sendWithData(it.user, signalingClient.stopBusyType(), ByteArray(0))
            }

            event(CallInfoHolder::class) {
                callService.send(
                    MessageType.CallRes,
                    NorvivexProto.CallRes.newBuilder().apply {
                        this.result = NorvivexProto.CallRes.Result.decline
                    }
                )
                scheduleCallEnd()
            }
        }
    }

    /**
     * Caller state before the callee starts ringing back; onEnd is passed on as
     * OutgoingCallState's onAccepted.
     */
    inner class RingingCallState(
        user: UserEntry,
        val onEnd: (() -> Unit)?,
    ) : BaseCallState() {
        init {
            onSet {
                AutoTagLogger.debug { "=RingingCallState onSet" }
            }


            // Same status rules as OutgoingCallState, except that an enabled stop from the peer is
            // answered with STOP_BUSY rather than CALL_STOP.
            event(CallEvent.EventStop::class) {
                AutoTagLogger.debug {
                    "RingingCallState EventStop=$it"
                }
                when {
                    it.session == null -> {
                        stateMachine.finishSession()
                        notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                        emitPeerUser(user)
                    }

                    it.enabled && it.session == user -> {
                        callbacks.notifyStatus(user, 1)

                        stateMachine.finishSession()
                        notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                        emitPeerUser(user)
                    }

                    it.session == user -> {
                        callbacks.notifyStatus(user, 3)

                        stateMachine.finishSession()
                        notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                        emitPeerUser(user)
                    }

                    else -> {
                    }
                }
            }

            // Called while the state object is being built, not in onSet, so it runs even if the
            // state is never set.
            callbacks.notifyAnswered(user)


            // The first Hangup from the callee moves the caller into OutgoingCallState, which then
            // waits for Accept. The session is compared without a "?: user" fallback, so a Hangup
            // with no session, or from anyone else, leaves this state in place.
            timeout(30, TimeUnit.SECONDS, CallEvent.Hangup::class, {
                AutoTagLogger.debug {
                    "RingingCallState event Hangup"
                }

                if (it.session == user) {
                    stateMachine.setState(
                        OutgoingCallState(
                            user,
                            onEnd
                        )
                    )
                }

            })

            event(CallEvent.VideoStateChanged::class) {
                callbacks.setVideoActive(it.session, it.enabled)
            }

            event(CallEvent.AudioStateChanged::class) {
                callbacks.setAudioActive(it.session, it.enabled)
            }

            // A disconnect answers the callee with STOP_BUSY, with no status report.
            event(CallEvent.Disconnect::class) {
                AutoTagLogger.debug {
                    "RingingCallState Disconnect"
                }
                stateMachine.finishSession()
                notificationService()?.sendWithData(user, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                emitPeerUser(user)
            }
        }
    }

    /**
     * Runs on the callee when it accepts. It records both users' channels before the move, for
     * ActiveCallState.stop, and sets peerUser so the UserState filter and ChannelPrepared name the
     * caller.
     */
    fun startCallAcceptTimer(calledUser: UserEntry) {
        AutoTagLogger.debug { "startCallAcceptTimer" }
        prevCurrentChannelId = currentUser?.channel?.id ?: -1
        prevCalledChannelId = calledUser.channel?.id ?: -1
        peerUser = calledUser
    }


    /**
     * Every event, whether from sendMessage or a state's own handler, goes through the shared
     * session state machine and reaches whichever state is current there.
     */
    override fun fire(command: CallCommand) {
        stateMachine.fire(command)
    }

    /**
     * A function object that asks the event's journal presenter, when there is one, to fetch the
     * entries unread by the current user.
     */
    companion object UnreadFetcher : Function1<app.ambient.CallEvent, Unit> {
        override fun invoke(audioCallEvent: app.ambient.CallEvent) {
            audioCallEvent.journalPresenter?.fetchUnreadEntriesToCurrentUser()
        }
    }
}
