/*
 * Implements CallController by reading users, config options and channel tasks from components
 * fetched out of AppComponentHolder, and by sending user-state, call-request and emergency
 * messages. Every channel move (moveUserToChannel, moveUserToPreviousChannel,
 * removeUserFromDynamicChannel) ends in sendUserState, which fills a user-state message through
 * context.userState and passes it to the connection sender. The component lookups run when an
 * instance is constructed, so AppComponentHolder.component must already be set or the !! throws.
 */
package call.control

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.di.MessageType
import app.provider.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionApi
import connection.ReconnectingConnectionManagerImpl
import io.reactivex.Observable
import app.notification.ConnectionService
import app.model2.UserEntry
import app.model2.group
import app.model2.isNcchEnabled

internal class CallControllerImpl(private val context: AppComponentHolder) : CallController {

    private val protoSender: ConnectionApi = AppComponentHolder.component!!.getComponent(ReconnectingConnectionManagerImpl::class.java)
    private val channelRepository = AppComponentHolder.component!!.getComponent(UserManager::class.java)
    private val dynamicChannels = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
    private val callSender: ConnectionService = AppComponentHolder.component!!.getComponent(ConnectionService::class.java)

    override fun isCurrentUserAtChannel(channel: DynamicCall): Boolean {
        AutoTagLogger.d { "isCurrentUserAtChannel chId=${channel.channelId} channel=${channel.channelName} users=${channel.userIdsToAdd}" }
        // IDs the repository cannot resolve are dropped before the check, so an unknown ID never
        // counts as a match; the match uses UserEntry equality (==) against the current user.
        val users = getUsersById(channel.userIdsToAdd)
        return users.firstOrNull { it == getCurrentUser() } != null
    }

    override fun getCurrentUser(): UserEntry {
        return channelRepository.currentUser
    }

    override fun getUsersById(userIdList: List<Int>): List<UserEntry> {
        // mapNotNull keeps the input order and drops IDs whose lookup returns null, so the result
        // can be shorter than the input list.
        return userIdList.mapNotNull { channelRepository.getUser(it) }
    }

    override fun getUserById(userId: Int) : UserEntry? {
        return channelRepository.getUser(userId)
    }

    override fun observeOptionFlag(option: String): Observable<Triple<Int, String, Boolean>> {
        return channelRepository.observeBooleanConfig(option)
    }

    override fun observeOptionInt(option: String): Observable<Triple<Int, String, Int>> {
        return channelRepository.observeIntConfig(option)
    }

    override fun isInDynamicChannel() = channelRepository.currentUser.isNcchEnabled()

    override fun moveUserToPreviousChannel(userId: Int) {
        val user = channelRepository.getUser(userId) ?: return
        val channel = user.previousChannel
        // With no recorded previous channel, the user's group is the target; for example a user
        // with no previousChannel and group 7 is sent to channel 7.
        val channelId = channel?.id ?: user.group
        AutoTagLogger.d { "moveUserToPreviousChannel uid=${user.userId} to cid=$channelId" }
        sendUserState(user, channelId)
    }

    override fun removeUserFromDynamicChannel(user: UserEntry?, channelId: Int) {
        if (user == null) return
        val channel = dynamicChannels.getTask(channelId)
        // Falls back to the user's group when the given channel is unknown or dynamic
        val lastStandardChannelId = if (channel != null && !channel.isDynamic) {
            channelId
        } else {
            AutoTagLogger.d { "getPreviousNotDynamicChannelId channel isNull=${channel == null} isDynamic=${channel?.isDynamic}" }
            user.group
        }
        AutoTagLogger.d { "removeUserFromDynamicChannel channelId prev=$channelId cur=${user.channel?.id} next=$lastStandardChannelId" }
        val currentChannelId = user.channel
        // Nothing is sent when the user already sits in a non-dynamic channel, a default channel
        // or the target channel itself; a user with no current channel is always sent to the
        // target.
        if (currentChannelId != null && (!currentChannelId.isDynamic || currentChannelId.isDefault || currentChannelId.id == lastStandardChannelId))
            return
        sendUserState(user, lastStandardChannelId)
    }

    override fun moveUserToChannel(user: UserEntry?, channelId: Int) {
        if (user == null) return
        sendUserState(user, channelId)
    }

    fun sendUserState(user: UserEntry, channelId: Int) {
        AutoTagLogger.d { "moveUserToChannel userId=${user.userId} channelId=$channelId" }
        // The send comes after the session, userId and channelId assignments so that the message
        // carries them; session takes the user's level.
        context.userState {
            session = user.level
            userId = user.userId
            this.channelId = channelId
            protoSender.send(MessageType.UserState, this)
        }
    }

    override fun sendCallRequest() {
        AutoTagLogger.d { "sendCallRequestMessage" }
        try {
            // A call already in progress suppresses the request, and any exception from the check
            // or the send is logged as a warning, not rethrown.
            if (dynamicChannels.getCurrent().inCall()) {
                return
            }

            NorvivexProto.CallReq.newBuilder()
                .setCalledSession(0)
                .apply { protoSender.send(MessageType.CallReq, this) }
        } catch (e: Exception) {
            AutoTagLogger.w { "sendCallRequestMessage failed: $e" }
        }
    }

    override fun sendEmergencyStopRequest() {
        val bundle = byteArrayOf(0)
        // Passes null for the first and third arguments, whereas sendEmergencyStop addresses the
        // given caller, which may itself be null, through sendWithData.
        callSender.buildAndSend(
            null,
            "com.norvivex.emergency.EMERGENCY_STOP_REQUEST",
            null,
            bundle
        )
    }

    override fun sendEmergencyStop(caller: UserEntry?) {
        val bundle = byteArrayOf(0)
        callSender.sendWithData(caller, "com.norvivex.emergency.EMERGENCY_STOP", bundle)
    }
}
