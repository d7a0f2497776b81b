package app.channel2

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.MessageChannel
import app.di.MessageType
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.provider.UserManager
import com.google.gson.Gson
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionApi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The broadcast call's side of the connection: once the temporary "broadcast call #" channel it
 * asked for shows up, it makes each called user listen to that channel and moves the current user
 * into it; it publishes whether the broadcast runs ([broadcastState]) and which called users
 * listen ([listeners], user id -> true).
 */
class ChannelSessionStore(
    val session: UserManager,
    val channels: DownloadTask,
    val client: ConnectionApi,
    val json: Gson
) : MessageChannel {

    val schedulers: SchedulerProvider = DefaultSchedulers()

    /** The stop timer of a broadcast being set up; live only while its channel is awaited. */
    var pendingCall: Disposable? = null

    /** The call the last broadcast channel was made for; its channelId is set once it exists. */
    var subscribeLog = DynamicCall(emptyList(), "", "", -1, 0, 0, 0)

    val stateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * The broadcast's state from now on, on the main thread (the screen's live data takes it): its
     * changes only, so a new call is not failed by the last call's end.
     */
    val broadcastState: Observable<Boolean> get() = stateSubject.skip(1).observeOn(schedulers.mainThread())
    private val listenerSubject: BehaviorSubject<Map<Int, Boolean>> = BehaviorSubject.createDefault(emptyMap())
    /** The called users who listen, on the main thread. */
    val listeners: Observable<Map<Int, Boolean>> get() = listenerSubject.observeOn(schedulers.mainThread())

    override fun getTargets(): Set<MessageType> =
        setOf(MessageType.ChannelState, MessageType.UserState, MessageType.UserRemove)

    /**
     * Read on the main thread, after the broadcast screen's set-up there: it sends its channel
     * request before it sets [pendingCall], so the link's thread could see the channel first.
     */
    override fun sendMessage(type: MessageType, message: MessageLite) {
        schedulers.mainThread().scheduleDirect { onMessage(type, message) }
    }

    private fun onMessage(type: MessageType, message: MessageLite) {
        when (type) {
            MessageType.ChannelState -> onChannelState(message as NorvivexProto.ChannelState)
            MessageType.UserState -> onUserState(message as NorvivexProto.UserState)
            MessageType.UserRemove -> {
                val remove = message as NorvivexProto.UserRemove
                removeListener(remove.session, if (remove.hasUserId()) remove.userId else null)
            }
            else -> Unit
        }
    }

    private fun onChannelState(state: NorvivexProto.ChannelState) {
        // Only the channel this client is waiting for counts: temporary, named as a broadcast
        // call and created by the current user.
        val waiting = pendingCall?.isDisposed == false
        if (!waiting || !state.hasTemporary() || !state.temporary || !state.name.startsWith("broadcast call #", true)) return
        val config = json.fromJson(state.configList.find {
            it.hasKey() && it.key == "dynamic_call_config" && it.hasValue()
        }?.value ?: return, DynamicCall::class.java) ?: return
        if (config.creatorId != session.currentUser.userId) return
        config.channelId = state.channelId
        subscribeLog = config
        subscribeListeners(state.channelId, config.userIdsToAdd)
        joinSelfChannel(state.channelId)
    }

    private fun onUserState(state: NorvivexProto.UserState) {
        val channelId = subscribeLog.channelId
        if (channelId == -1) return
        if (state.userId == session.currentUser.userId) {
            if (!state.hasChannelId()) return
            if (state.channelId == channelId) {
                AutoTagLogger.debug(OnJoinedSelfChannelTag)
                pendingCall?.dispose()
                stateSubject.onNext(true)
            } else if (stateSubject.value == true) {
                AutoTagLogger.debug(OnLeftSelfChannelTag)
                stateSubject.onNext(false)
            }
            return
        }
        val listening = state.listeningChannelsList
        if (listening.contains(channelId.toLong())) {
            listenerSubject.onNext(listenerSubject.value.orEmpty() + (state.userId to true))
        } else if (listening.contains((-channelId - 1).toLong())) {
            removeListener(state.session, state.userId)
        }
    }

    private fun removeListener(sessionId: Int, userId: Int?) {
        AutoTagLogger.debug(RemoveListenerLog(sessionId, userId))
        val id = userId ?: session.users.firstOrNull { it.level == sessionId }?.userId ?: return
        val current = listenerSubject.value.orEmpty()
        if (current.containsKey(id)) listenerSubject.onNext(current - id)
    }

    /** Makes each called user who is online listen to the broadcast channel. */
    fun subscribeListeners(channelId: Int, userIdsToAdd: List<Int>) {
        AutoTagLogger.debug(SubscribeListenersLog(channelId, userIdsToAdd))
        listenerSubject.onNext(emptyMap())
        userIdsToAdd.forEach { id ->
            val user = session.getUser(id) ?: return@forEach
            if (!user.online || user.level == -1) return@forEach
            client.send(MessageType.UserState, NorvivexProto.UserState.newBuilder()
                .setSession(user.level)
                .setUserId(id)
                .addListeningChannels(channelId.toLong()))
        }
    }

    fun joinSelfChannel(channelId: Int) {
        AutoTagLogger.debug(JoinSelfChannelLog(channelId))
        val currentUser = session.currentUser
        client.send(MessageType.UserState, NorvivexProto.UserState.newBuilder()
            .setSession(currentUser.level)
            .setUserId(currentUser.userId)
            .setChannelId(channelId))
    }

    /** Ends the broadcast: drops a pending setup and takes the current user back to its previous channel, when there was one. */
    fun stopBroadcast() {
        pendingCall?.dispose()
        val currentUser = session.currentUser
        if (subscribeLog.channelId != -1 && currentUser.currentChannel?.id == subscribeLog.channelId) {
            currentUser.previousChannel?.let { joinSelfChannel(it.id) }
        }
        stateSubject.onNext(false)
    }
}
