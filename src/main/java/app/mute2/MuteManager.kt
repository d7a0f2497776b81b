/*
 * Keeps mute state for users and channels in muteState and passes changes to muteSink. Direct
 * MuteControl calls, UserState messages from service users, and add events for users or channels
 * write to both. start subscribes the sink to the state's streams and registers the two listeners.
 * stop reverses this and, when the current user may not mute, sends the sink lists that turn
 * muting off.
 */
package app.mute2

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.di.MessageType
import app.list2.CallState
import app.list2.ListObserver
import app.list2.ParticipantList
import app.model2.Channel2
import app.model2.UserEntry
import app.model2.isMuteAllowed
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import io.reactivex.disposables.Disposable

class MuteManager(
    private val userStore: UserManager,
    private val muteState: ParticipantList,
    private val muteSink: ListObserver
) : MuteControl,
    MessageChannel {
    /**
     * These are set in start and disposed in stop; they stay null until start runs, so stop uses
     * safe calls.
     */
    private var userSubscription: Disposable? = null
    private var channelSubscription: Disposable? = null

    /**
     * The listeners are lazy, so start registers the same instance that stop later unregisters.
     */
    private val userListener by lazy { UserListener() }
    private val channelListener by lazy { ChannelListener() }

    override fun muteUser(id: Int) {
        AutoTagLogger.d { "muteUser: userId=$id" }
        // The sink is told first and the state is recorded after. Users are stored with setItem,
        // while the channel methods use addItem.
        muteSink.setUsersListening(listOf(id to CallState.MUTED))
        muteState.setItem(id, CallState.MUTED)
    }

    override fun unmuteChannel(id: Int) {
        AutoTagLogger.d { "unMuteChannel: channelId=$id" }
        muteSink.setChannelsListening(listOf(id to CallState.NONE))
        muteState.addItem(id, CallState.NONE)
    }

    override fun muteChannel(id: Int) {
        AutoTagLogger.d { "muteChannel: channelId=$id" }
        muteSink.setChannelsListening(listOf(id to CallState.MUTED))
        muteState.addItem(id, CallState.MUTED)
    }

    override fun unmuteUser(id: Int) {
        AutoTagLogger.d { "unMuteUser: userId=$id" }
        muteSink.setUsersListening(listOf(id to CallState.NONE))
        muteState.setItem(id, CallState.NONE)
    }

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        if (msg !is NorvivexProto.UserState) return
        // An unknown user id gives null, which fails the true check, so only known service users
        // are handled.
        val user = userStore.getUser(msg.userId)
        if (user?.serviceUser != true) return

        // A non-positive id means "unmute (-id - 1)", a positive one means "mute id"
        val usersListening = msg.muteUsersList
            .map { userId ->
                if (userId <= 0) (-userId - 1).toInt() to CallState.NONE
                else userId.toInt() to CallState.MUTED
            }

        // For example, muteUsers [5, -3] yields 5 MUTED and 2 NONE. Channels are decoded the same
        // way, except that an unmute is dropped while its channel is listened to: -8 becomes 7
        // NONE only if listeningChannels lacks 7.
        val currentListeningChannels = msg.listeningChannelsList
        // Unmute entries are skipped for channels that are currently being listened to
        val channelsListening = msg.muteChannelsList
            .mapNotNull { channelId ->
                if (channelId <= 0) {
                    (-channelId - 1).toInt()
                        .takeIf { currentListeningChannels.contains(it.toLong()).not() }
                        ?.let { it to CallState.NONE }
                } else channelId.toInt() to CallState.MUTED
            }

        // When nothing was decoded, nothing is logged, stored or sent.
        if (usersListening.isEmpty() && channelsListening.isEmpty()) return

        AutoTagLogger.verbose { "updateMuting: usersListening=$usersListening, channelsListening=$channelsListening" }

        // For each list, muteState is written before the sink is updated, and users are handled
        // before channels.
        if (usersListening.isNotEmpty()) {
            usersListening.forEach { (userId, state) -> muteState.setItem(userId, state) }
            muteSink.updateUsersListening(usersListening)
        }

        if (channelsListening.isNotEmpty()) {
            channelsListening.forEach { (channelId, state) -> muteState.addItem(channelId, state) }
            muteSink.updateChannelsListening(channelsListening)
        }
    }

    override fun start() {
        AutoTagLogger.d(StartLog)
        // Each emission of all items is cut down to MUTED entries and replaces the sink's user
        // list. Errors go to the silent crash handler.
        userSubscription = muteState.getItemsLiveData()
            .run {
                map(FilterMutedUsers::invoke)
            }
            .subscribe(
                { muteSink.setUsersListening(it) },
                UserErrorLog::invoke
            )
        // Channels come from the active items only, filtered to MUTED, and replace the sink's
        // whole channel list.
        channelSubscription = muteState.getActiveItemsLiveData()
            .run { map(FilterMutedChannels::invoke) }
            .subscribe(
                { muteSink.setAllChannelsListening(it) },
                ChannelErrorLog::invoke
            )

        AppComponentHolder.registerObserver(userListener)
        AppComponentHolder.registerObserver(channelListener)
    }

    override fun stop() {
        AutoTagLogger.d(StopLog)
        userSubscription?.dispose()
        channelSubscription?.dispose()

        AppComponentHolder.unregisterObserver(channelListener)
        AppComponentHolder.unregisterObserver(userListener)

        // When the current user may mute, the stored state is kept.
        if (userStore.currentUser.isMuteAllowed) return
        // Muting is not allowed for the current user: clear the local mute state
        AutoTagLogger.d(ClearMuteLog)
        // Users come from the active MUTED items and channels from all LISTENING items. Each is
        // mapped to NONE and only sent to the sink; muteState is not written.
        val usersMuteOff = muteState.getActiveItems()
            .filter { it.second == CallState.MUTED }
            .map { it.first to CallState.NONE }
        val channelsMuteOff = muteState.getItems()
            .filter { it.second == CallState.LISTENING }
            .map { it.first to CallState.NONE }

        muteSink.setUsersListening(usersMuteOff)
        muteSink.setChannelsListening(channelsMuteOff)
    }

    /**
     * This matches the UserState check at the top of sendMessage.
     */
    override fun getTargets(): Set<MessageType> = setOf(MessageType.UserState)

    /**
     * One lookup serves both user and channel ids, because both are stored in muteState.
     */
    override fun isMuted(id: Int): Boolean = muteState.getItemAt(id) == CallState.MUTED

    inner class ChannelListener : app.channel.ChannelListener {
        override fun onChannelAdded(channel: Channel2) {
            val state = muteState.getItemAt(channel.id)
            // A channel that was stored as muted is muted again through muteChannel, which writes
            // the sink and the state. The sink then also gets an update call.
            if (state == CallState.MUTED) {
                onMutedChannelAdded(channel.id)
                muteSink.updateChannelsListening(listOf(channel.id to CallState.MUTED))
            }
        }

        private fun onMutedChannelAdded(id: Int) {
            AutoTagLogger.verbose { "onMutedChannelAdded: channelId=$id" }
            muteChannel(id)
        }

        /**
         * On removal, the channel is recorded as NONE without telling the sink.
         */
        override fun onChannelRemoved(channel: Channel2) {
            muteState.addItem(channel.id, CallState.NONE)
        }

        override fun onChannelUpdated(channel: Channel2) = Unit
        override fun onListUpdated() = Unit
        override fun reset() = Unit
    }

    inner class UserListener : app.provider.UserListener {
        override fun onUserAdd(user: UserEntry) {
            // The stored state is read with removeItemAt. Only when it is MUTED does muteUser
            // store it again with setItem, followed by an update call to the sink.
            val state = muteState.removeItemAt(user.userId)
            if (state == CallState.MUTED) {
                onMutedUserAdded(user.userId)
                muteSink.updateUsersListening(listOf(user.userId to CallState.MUTED))
            }
        }

        private fun onMutedUserAdded(id: Int) {
            AutoTagLogger.verbose { "onMutedUserAdded: userId=$id" }
            muteUser(id)
        }

        override fun onUserUpdate(user: UserEntry) = Unit
        override fun onCurrentUserUpdate() = Unit
        override fun onUserRemove(user: UserEntry) = Unit
        override fun onListUpdated() = Unit
    }
}
