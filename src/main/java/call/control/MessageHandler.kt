/*
 * Receives incoming protobuf messages of four types and republishes them as model objects on four
 * PublishSubjects. sendMessage dispatches on the type. Each handler checks the runtime class and
 * the required fields, drops messages that do not match without logging, and emits at most one
 * item. User and channel lookups go through components fetched from the app component holder at
 * construction. Because these are PublishSubjects, subscribers only receive items emitted after
 * they subscribe.
 */
package call.control

import app.analytics.AutoTagLogger
import app.call4.CallUserState
import app.call4.NotificationEntity
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.di.MessageType
import app.model2.Channel2
import app.model2.UserEntry
import app.provider.UserManager
import app.ptt4.PttManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto.ChannelState
import com.norvivex.flex.NorvivexProto.Notification
import com.norvivex.flex.NorvivexProto.UserState
import com.norvivex.flex.service.model.DynamicCall
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class MessageHandler(private val store: Gson): MessageSource {

    private val channelRepo = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
    private val sessionProvider = AppComponentHolder.component!!.getComponent(UserManager::class.java)
    /**
     * Supplies currentState, which the PttUpdate branch uses to decide what session status to
     * emit.
     */
    private val miveNix = AppComponentHolder.component!!.getComponent(PttManager::class.java)

    private val dynamicCallSubject = PublishSubject.create<DynamicCall>()
    private val notificationSubject = PublishSubject.create<NotificationEntity>()
    private val userUpdateSubject = PublishSubject.create<CallUserState>()
    private val miveNixSubject = PublishSubject.create<Pair<Boolean, UserEntry>>()

    /**
     * Only these four types reach a handler; any other type falls into the empty else branch of
     * sendMessage.
     */
    override fun getTargets() = setOf(MessageType.ChannelState,
            MessageType.UserState,
            MessageType.Notification,
            MessageType.PttUpdate)

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        AutoTagLogger.verbose { "handleMessage type=$type" }
        when(type) {
            MessageType.ChannelState -> handleChannelState(msg)
            MessageType.Notification -> handleNotification(msg)
            MessageType.UserState -> handleUserState(msg)
            // Emits (true, session) when getSession() returns non-null and returns early so the
            // fallback is skipped; otherwise it emits (false, current user).
            MessageType.PttUpdate -> {
                AutoTagLogger.verbose { "handleMessage PttUpdate currentUser.session=${sessionProvider.currentUser.level}" }
                val callState = miveNix.currentState
                val status = callState.getSession()
                status?.let {
                    miveNixSubject.onNext(Pair(true, status))
                    return
                }
                miveNixSubject.onNext(Pair(false, sessionProvider.currentUser))
            }
            else ->  {}
        }
    }

    private fun handleChannelState(msg: MessageLite) {
        // Requires a ChannelState with temporary and name set and at least one config entry;
        // anything else returns without emitting.
        val channelState = if (msg is ChannelState && msg.hasTemporary() && msg.hasName() && msg.configCount > 0) {
            msg
        } else {
            null
        } ?: return
        // emergency channels are not reported as dynamic calls
        val closedChannel = channelState.configList.find {
            it.hasKey() && it.key == "emergency"
        }
        // Without an emergency entry, the dynamic_call_config value is parsed. If that entry is
        // missing, fromJson gets null, which Gson returns as null, so nothing is emitted.
        val dynamicCall = if (closedChannel == null) {
            val keyValue = channelState.configList.find {
                it.hasKey() && it.key == "dynamic_call_config" && it.hasValue()
            }
            store.fromJson(keyValue?.value, DynamicCall::class.java)?.apply {
                // channelId comes from the message, replacing any value parsed from the JSON.
                this.channelId = channelState.channelId
            }
        } else {
            null
        }
        dynamicCall?.let { dynamicCallSubject.onNext(dynamicCall) }
    }

    private fun handleNotification(msg: MessageLite) {
        // Notifications whose actor is the current user are dropped, so only other users' actions
        // are emitted.
        val notification = if (msg is Notification && msg.actor != sessionProvider.currentUser.userId) {
            msg
        } else {
            null
        } ?: return
        notificationSubject.onNext(NotificationEntity(notification.actor, notification.type))
    }

    private fun handleUserState(msg: MessageLite) {
        val userState = if (msg is UserState) {
            msg
        } else {
            null
        } ?: return
        // Unknown users and channels fall back to default-constructed UserEntry and Channel2, so
        // an update is still emitted for them.
        val currentUser = sessionProvider.getUser(userState.userId) ?: UserEntry()
        val channel = channelRepo.getTask(userState.channelId) ?: Channel2()
        // Config is parsed only for channels that are dynamic and not temporary; for all others
        // the update carries a null DynamicCall.
        val dynamicChannelInfo = if (channel.isDynamic && !channel.isTemporary) {
            store.fromJson(channel.attributes["dynamic_call_config"], DynamicCall::class.java)
                ?.apply {
                    this.channelId = channel.id
                }
        } else {
            null
        }
        AutoTagLogger.verbose { "updateUser expected channelId=${userState.channelId} userId=${userState.userId} session=${userState.session} hasSession=${userState.hasSession()}" }
        AutoTagLogger.verbose { "updateUser actual   channelId=${channel.id} userId=${currentUser.userId} session=${currentUser.level}" }
        AutoTagLogger.verbose { "updateUser dynamicChannel channelId=${dynamicChannelInfo?.channelId} creatorId=${dynamicChannelInfo?.creatorId} userIds=${dynamicChannelInfo?.userIdsToAdd} name=${dynamicChannelInfo?.channelName}" }
        // Compares the incoming session with the stored user's level. For example, session 5
        // against level 3 marks the update as changed, and a fallback UserEntry is compared
        // through its default level.
        val isSessionChanged = userState.session != currentUser.level
        userUpdateSubject.onNext(CallUserState(currentUser, channel, dynamicChannelInfo, isSessionChanged))
    }

    override fun observeDynamicCalls(): Observable<DynamicCall> = dynamicCallSubject

    override fun observeNotifications(): Observable<NotificationEntity> = notificationSubject

    override fun observeUserUpdates(): Observable<CallUserState> = userUpdateSubject

    override fun observeSessionStatus(): Observable<Pair<Boolean, UserEntry>> = miveNixSubject

}
