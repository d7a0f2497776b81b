/*
 * Sets up and tracks temporary "Dynamic call" channels from protobuf messages that sendMessage
 * receives by type. When a completer is pending and the current user created such a channel, it
 * queues an ACL for the channel, moves the listed online members in and then moves the user. The
 * completer completes once the user's own UserState lands in that pending channel. A shared map
 * from channel id to millis, held in a BehaviorSubject, records when each call channel was first
 * seen and is set to 0 while someone holds the floor. Subscribers keyed by sorted user-id strings
 * learn whether the user's current channel belongs to their call.
 */
package app.adhoc

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.MessageChannel
import app.di.MessageType
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.model2.getGroup
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionApi
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import com.google.gson.Gson

class AdhocCallController(
    val userManager: UserManager,
    val channelManager: DownloadTask,
    private val connectionManager: ConnectionApi,
    private val jsonParser: Gson
) : MessageChannel {

    /**
     * The message types this channel asks for; sendMessage acts on ChannelState, UserState and
     * PttUpdate and sends UserRemove to the empty else branch.
     */
    override fun getTargets(): Set<MessageType> =
        setOf(
            MessageType.ChannelState,
            MessageType.UserState,
            MessageType.UserRemove,
            MessageType.PttUpdate
        )

    val relay = CompositeDisposable()
    val store: SchedulerProvider = DefaultSchedulers()

    /**
     * Set from outside; isReady gates call setup on it, and it is completed when the user reaches
     * the pending channel.
     */
    var completer: CompletableSubject? = null
    var sink: Disposable? = null

    /**
     * Channel id and members of the call being set up; while it equals DEFAULT_PENDING_CALL the
     * UserState completion check is skipped.
     */
    private var pendingCall: Pair<Int, List<Int>> = DEFAULT_PENDING_CALL
    /**
     * Keys use the formatUserIds form, e.g. "[3, 7, 12]", which onSelfChannelChanged compares
     * against the current channel's call.
     */
    val subscribers = HashMap<String, BehaviorSubject<Boolean>>()
    /**
     * The same HashMap instance is changed in place and re-emitted, so observers get the same
     * reference each time.
     */
    val timestamps = BehaviorSubject.createDefault(HashMap<Int, Long>())

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        when (type) {
            MessageType.ChannelState -> {
                // ChannelState is handled in two passes: the setup pass below runs only for the
                // creator, and the second pass runs for any listed member.
                val channelState = msg as? NorvivexProto.ChannelState
                channelState
                    ?.takeIf { isReady() }
                    ?.takeIf { 
                        // Only temporary, named channels that carry config entries are considered.
                        it.hasTemporary() && it.hasName() && it.configList.isNotEmpty()
                    }
                    ?.also { state ->
                        val config = jsonParser.fromJson(state.configList.find { 
                            it.hasKey() && it.key == "dynamic_call_config" && it.hasValue()
                        }?.value, DynamicCall::class.java)
                        // This return leaves sendMessage as a whole, not just the lambda, so the
                        // second ChannelState pass is skipped too.
                        if (config == null) return
                        val creatorId = config.creatorId
                        // The name check ignores case here, but findDynamicCall's prefix check
                        // does not.
                        if (state.name.startsWith("Dynamic call #", ignoreCase = true) &&
                            creatorId == userManager.currentUser.userId) {
                            val channelId = state.channelId
                            val userIds = config.userIdsToAdd
                            // Recorded so a later UserState for this channel can complete the
                            // completer.
                            pendingCall = channelId to userIds

                            AutoTagLogger.debug { "setAdhocAcl: channelId: $channelId" }
                            // Inheritance is off; group "all" gets a deny entry, and the creator
                            // and each listed member get a grant entry with the same value.
                            val aclBuilder = NorvivexProto.ACL.newBuilder().apply {
                                setChannelId(channelId)
                                setInheritAcls(false)
                                addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setGroup("all").setDeny(4))
                                addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setUserId(userManager.currentUser.userId).setGrant(4))
                                userIds.forEach {
                                    addAcls(NorvivexProto.ACL.ChanACL.newBuilder().setUserId(it).setGrant(4))
                                }
                            }
                            // The ACL is queued ahead of the member moves and the user's own move.
                            connectionManager.queueMessage(MessageType.ACL, aclBuilder)
                            
                            val members = config.userIdsToAdd
                            AutoTagLogger.debug { "moveUsersToAdhoc: channelId: $channelId, users: $members" }
                            // An unknown user gives online false and session -1, so only online
                            // users with a session are moved.
                            members.forEach { id ->
                                val user = userManager.getUser(id)
                                val online = user?.online ?: false
                                val session = user?.level ?: -1
                                val builder = NorvivexProto.UserState.newBuilder().apply {
                                    setSession(session)
                                    setUserId(id)
                                    setChannelId(channelId)
                                }
                                if (online && session != -1) {
                                    connectionManager.queueMessage(MessageType.UserState, builder)
                                }
                            }
                            // The creator moves last; its own resulting UserState is what
                            // completes the completer.
                            joinSelfChannel(state.channelId)
                        }
                    }
                
                val aclMessage = msg as? NorvivexProto.ChannelState
                aclMessage
                    ?.takeIf { 
                        it.hasTemporary() && it.hasName() && it.configList.isNotEmpty()
                    }
                    ?.also { state ->
                        val config = jsonParser.fromJson(state.configList.find { 
                            it.hasKey() && it.key == "dynamic_call_config" && it.hasValue()
                        }?.value, DynamicCall::class.java)
                        if (config == null) return
                        // For any user listed in the call, starts or re-emits the channel's
                        // timestamp.
                        if (state.name.startsWith("Dynamic call #", ignoreCase = true) &&
                            userManager.currentUser.userId in config.userIdsToAdd) {
                            AutoTagLogger.debug { "ChannelState: channelId: ${state.channelId}" }
                            onAdhocChannelChanged(state.channelId)
                        }
                    }
            }
            MessageType.PttUpdate -> {
                val pttUpdate = msg as? NorvivexProto.PttUpdate
                pttUpdate?.also { ptt ->
                    AutoTagLogger.debug { "grantedSession: channelId: ${ptt.channelId} ${ptt.grantedSession}" }
                    val channelId = ptt.channelId
                    // A granted session means someone holds the floor, so the entry becomes 0;
                    // when no session is granted the entry restarts at the current time.
                    val isUserSpeak = ptt.hasGrantedSession()
                    val timestampMap = timestamps.value
                    // Only channels already tracked are updated; PttUpdate never adds an entry.
                    if (timestampMap != null && timestampMap[channelId] != null) {
                        AutoTagLogger.debug { "timestamps: ptt updated $channelId" }
                        val value = if (isUserSpeak) 0L else System.currentTimeMillis()
                        timestampMap[channelId] = value
                        timestamps.onNext(timestampMap)
                    }
                }
            }
            MessageType.UserState -> {
                val userState = msg as? NorvivexProto.UserState
                // All four conditions must hold: a ready completer, a pending call, the current
                // user, and the pending channel id.
                userState?.takeIf { isReady() }
                    ?.takeIf { pendingCall != DEFAULT_PENDING_CALL }
                    ?.takeIf { it.userId == userManager.currentUser.userId }
                    ?.takeIf { it.channelId == pendingCall.first }
                    ?.also {
                        AutoTagLogger.debug { "adhocChannelJoined" }
                        completer?.onComplete()
                    }

                val channelMove = msg as? NorvivexProto.UserState
                // Any move of the current user that carries a channel id re-evaluates every
                // subscriber.
                channelMove?.takeIf { it.userId == userManager.currentUser.userId }
                    ?.takeIf { it.hasChannelId() }
                    ?.also {
                        onSelfChannelChanged()
                    }
                
                val userStateMsg = msg as? NorvivexProto.UserState
                // For another user's state, each tracked channel other than the one they are now
                // in, and whose call lists them, is passed to onAdhocChannelChanged.
                userStateMsg?.takeIf { it.userId != userManager.currentUser.userId }
                    ?.takeIf { timestamps.value?.keys?.isNotEmpty() == true }
                    ?.also { state ->
                        timestamps.value?.keys?.filter {
                            state.channelId != it && channelManager.getTask(it)?.dynamicCall?.userIdsToAdd?.contains(state.userId) == true
                        }?.forEach { onAdhocChannelChanged(it) }
                    }
            }
            else -> {}
        }
    }

    /** The per-channel timestamps under the name the feature's pipeline reads. */
    val notifications: BehaviorSubject<HashMap<Int, Long>>
        get() = timestamps

    /** The JSON parser the feature serializes the dynamic call with. */
    val gson: Gson
        get() = jsonParser

    /** The connection the feature sends the temporary channel request on. */
    val connectionApi: ConnectionApi
        get() = connectionManager

    /** Moves the current user into an existing call's channel. */
    fun joinChannel(channelId: Int) = joinSelfChannel(channelId)

    /** Tells the call subscribers the user is now in the call's channel. */
    fun onJoinedCall() = onSelfChannelChanged()

    /** The timestamps of known channels, optionally only those with a timeout (the actions' name). */
    fun filterChannels(source: Map<Int, Long>, onlyOffline: Boolean): Map<Int, Long> =
        filterTimestamps(source, onlyOffline)

    /** Whether this user may end the channel's call: it created it, or its creator is offline. */
    fun isAllowed(channelId: Int): Boolean = isCreatorSelfOrOffline(channelId)

    /** The channel's call timeout in milliseconds. */
    fun timeoutMillis(channelId: Int): Long = getTimeoutMillis(channelId)

    /** Ends the channel's call by moving its members back. */
    fun sendUserStates(channelId: Int) = moveMembersBack(channelId)

    // Ready while the completer exists and has neither completed nor failed.
    fun isReady(): Boolean {
        // No completer means no call is being set up.
        val completer = completer ?: return false
        return !completer.hasComplete() &&
            !completer.hasThrowable()
    }

    /**
     * Finds an adhoc call whose sorted member list equals the current user plus userIds, e.g. user
     * 5 with [9, 2] matches userIdsToAdd [2, 5, 9] in any order; duplicates must match too.
     */
    fun findDynamicCall(userIds: List<Int>): DynamicCall? {
        val fullUserIds = mutableListOf(userManager.currentUser.userId)
        fullUserIds.addAll(userIds)
        
        val existing = channelManager.channels
            .filter { it.isAdhoc() }.find {
            val call = it.dynamicCall
            call?.channelName?.startsWith("Dynamic call #") == true &&
                    call.userIdsToAdd.sorted() == fullUserIds.sorted()
        }
        return existing?.dynamicCall
    }

    private fun joinSelfChannel(adhocChannelId: Int) {
        AutoTagLogger.debug { "joinSelfChannel: channelId: $adhocChannelId" }
        val currentUser = userManager.currentUser
        
        val userStateBuilder = NorvivexProto.UserState.newBuilder().apply {
            // The session is taken from the current user's level.
            setSession(currentUser.level)
            setUserId(currentUser.userId)
            setChannelId(adhocChannelId)
        }
        connectionManager.queueMessage(MessageType.UserState, userStateBuilder)
    }

    /**
     * A new channel gets the current time; an existing non-zero entry is re-emitted so observers
     * run again; an entry of 0 (floor held) emits nothing.
     */
    private fun onAdhocChannelChanged(channelId: Int) {
        val timestampMap = timestamps.value ?: return
        
        when (timestampMap[channelId]) {
            null -> {
                AutoTagLogger.debug { "onAdhocChannelChanged init $channelId" }
                timestampMap[channelId] = System.currentTimeMillis()
                timestamps.onNext(timestampMap)
            }
            else -> {
                if (timestampMap[channelId] != 0L) {
                    AutoTagLogger.debug { "onAdhocChannelChanged inc $channelId" }
                    timestampMap[channelId]
                    timestamps.onNext(timestampMap)
                }
            }
        }
    }


    private fun onSelfChannelChanged() {
        // With no current channel or call, the key compared is "[]".
        val userIdsString =
            (userManager.currentUser.channel?.dynamicCall?.userIdsToAdd?.sorted() ?: emptyList()).formatUserIds()
        AutoTagLogger.debug { "onSelfChannelChanged $userIdsString" }
        // Each subscriber gets true only when its key equals the current call's key, and false
        // otherwise.
        subscribers.forEach { (callId, subscriber) ->
            subscriber.onNext(callId == userIdsString)
        }
    }

    private fun getTimeoutMillis(channelId: Int): Long {
        // The call timeout is taken as seconds, e.g. 30 gives 30000; an unknown channel or a
        // missing timeout gives 0.
        val timeout = channelManager.getTask(channelId)?.dynamicCall?.timeout?.toLong() ?: 0L
        return timeout * 1000
    }

    // Keeps known channels (optionally only those with a timeout) whose timestamp is set.
    private fun filterTimestamps(source: Map<Int, Long>, withTimeoutOnly: Boolean): Map<Int, Long> =
        source
            .filter { channelManager.getTask(it.key) != null }
            .filter { !withTimeoutOnly || (channelManager.getTask(it.key)?.dynamicCall?.timeout ?: 0) > 0 }
            .filter { it.value != 0L }

    private fun isCreatorSelfOrOffline(channelId: Int): Boolean {
        // A channel with no known call can't be ended by this user.
        val call = channelManager.getTask(channelId)?.dynamicCall ?: return false
        val creatorId = call.creatorId
        return creatorId == userManager.currentUser.userId || !userManager.users[creatorId].online
    }

    // Sends every online member of the adhoc channel back to its previous or default channel.
    private fun moveMembersBack(channelId: Int) {
        // The current user plus the call's members, deduplicated and sorted, form the call id,
        // which is only logged.
        val userIds = mutableListOf(userManager.currentUser.userId)
        userIds.addAll(channelManager.getTask(channelId)?.dynamicCall?.userIdsToAdd ?: emptyList())
        val callId = userIds.toSet().toList().formatUserIds()
        AutoTagLogger.debug { "moveMembersBack $callId" }
        // Only online users with a session who are currently in the channel are moved.
        userManager.users.filter { user ->
            user.level != -1 && user.channel?.id == channelId && user.online
        }.forEach { user ->
            val session = user.level
            val builder = NorvivexProto.UserState.newBuilder()
            // The target is the previous channel if it is known and not temporary; otherwise it is
            // whatever getGroup returns for the user.
            val targetChannelId = user.previousChannel?.id
                ?.takeIf { user.previousChannel?.isTemporary == false }
                ?: getGroup(user)
            builder.setSession(session)
            builder.setUserId(user.userId)
            builder.setChannelId(targetChannelId)
            AutoTagLogger.debug { "moveMembersBack: user ${user.userId} -> $targetChannelId" }
            connectionManager.queueMessage(MessageType.UserState, builder)
        }
    }

    /**
     * For example, [7, 3] becomes "[3, 7]", the key form used by subscribers.
     */
    private fun List<Int>.formatUserIds(): String =
        sorted().toString()

    internal companion object {
        // Pair equality compares values, so the != check against this sentinel works on any pair
        // holding -1 and an empty list.
        val DEFAULT_PENDING_CALL = -1 to emptyList<Int>()
    }
}
