package app.provider

import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.MessageChannel
import app.di.MessageType
import app.features.FeatureManager
import app.model2.UserEntry
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import java.util.Date

/**
 * Keeps the user list in step with the server link: UserState adds or updates a user (name,
 * session, channel, config rights, an offline user's last time online), UserRemove takes a session off line, and ServerSync names this
 * client's own session, whose user becomes the current user; the feature manager then sets the
 * features up by that user's rights (FeatureManager.checkRestConnection, which also opens the ready
 * latch the protocol waits on after ServerSync), and again when a later UserState changes the own user's
 * rights. The session is kept as the user's level, as
 * UserManager indexes users by it.
 */
class UserStateHandler(
    val channelManager: DownloadTask,
    val userManager: UserManager,
    val featureManager: FeatureManager,
) : MessageChannel {
    private var ownSession = -1

    override fun getTargets(): Set<MessageType> =
        setOf(MessageType.UserState, MessageType.UserRemove, MessageType.ServerSync)

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        when (type) {
            MessageType.UserState -> {
                val state = msg as NorvivexProto.UserState
                val user = (if (state.hasUserId()) userManager.getUser(state.userId) else null)
                    ?: (if (state.hasSession()) userManager.findIndexedUser(state.session) else null)
                    ?: userManager.addUser(state.userId, state.name)
                if (state.hasName()) user.setName(state.name)
                // An offline user's state carries the last time he was online, which his row shows.
                if (state.hasLastOnline()) user.lastSeen = Date(state.lastOnline)
                if (state.hasSession()) {
                    user.level = state.session
                    user.online = true
                    userManager.indexUser(user)
                }
                if (state.hasChannelId()) channelManager.insertAt(user, state.channelId)
                var rightsChanged = false
                for (config in state.configList) {
                    if (user.getStringProperty(config.key) != config.value) rightsChanged = true
                    // The config readers (ConfigReadersKt) read the values from the user's properties.
                    user.setStringProperty(config.key, config.value)
                    userManager.applyConfig(user, config.key, config.value)
                }
                if (state.hasSession() && state.session == ownSession) {
                    setCurrentUser(user)
                    // A right the server changes while signed in switches its features as at the sign-in.
                    if (rightsChanged) featureManager.checkRestConnection(user, true)
                }
                userManager.notifyUserUpdated(user.userId)
            }

            MessageType.UserRemove -> {
                val remove = msg as NorvivexProto.UserRemove
                userManager.removeUser(channelManager, remove.session, -1)
            }

            MessageType.ServerSync -> {
                ownSession = (msg as NorvivexProto.ServerSync).session
                AutoTagLogger.debug { "ServerSync session=$ownSession" }
                val own = userManager.findIndexedUser(ownSession)
                // The own user's listeners hear it as the current user from now on.
                own?.let {
                    setCurrentUser(it)
                    // Its channel came with its UserState, before it was known as the current user: marked current now.
                    channelManager.insertAt(it, it.currentChannel?.id ?: -1)
                    userManager.notifyUserUpdated(it.userId)
                }
                featureManager.checkRestConnection(own, true)
            }

            else -> {}
        }
    }

    private fun setCurrentUser(user: UserEntry) {
        // Its readers take serviceUser as "the own user" (UserEntity.current, the chat's Participant.User
        // isCurrent, the lists and counts that add the current user themselves).
        user.serviceUser = true
        userManager.currentUser = user
        userManager.publishCurrentUser(user)
    }
}
