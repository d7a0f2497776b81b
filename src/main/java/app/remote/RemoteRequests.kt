package app.remote

import android.content.Context
import app.analytics.Logger2
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.di.MessageType
import app.model2.UserEntry
import app.notification.ConnectionService
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.SettingsStore

/**
 * The request and answer of one remote sharing (remote audio, remote picture) between two users,
 * as user notifications through the connection service: "<prefix>_request" from the asking user,
 * "<prefix>_accepted" / "<prefix>_rejected" back, "<prefix>_stopped" from either side. A request
 * is answered at once when the user always accepts ([alwaysKey] in the app preferences), otherwise
 * it waits for the app API's answer ([respond]).
 */
open class RemoteRequests(private val prefix: String, private val alwaysKey: String) : MessageChannel {

    var context: Context? = null

    /** The user whose request waits for an answer; 0 for none. */
    var pendingUserId = 0

    /** The user this side shares with after accepting his request; 0 for none. */
    var activeUserId = 0

    private val userManager: UserManager get() = AppComponentHolder.getModule(UserManager::class.java)
    private val connectionService: ConnectionService get() = AppComponentHolder.getModule(ConnectionService::class.java)

    /** Sends a notification of the given type (with [data]) to the user. */
    fun sendCommand(to: UserEntry, type: String, data: ByteArray) {
        Logger2.debug("RemoteRequests", "send $type to ${to.userId}")
        if (type == "${prefix}_stopped" && activeUserId == to.userId) activeUserId = 0
        connectionService.sendWithData(to, type, data)
    }

    override fun getTargets(): Set<MessageType> = setOf(MessageType.Notification)

    override fun sendMessage(type: MessageType, message: MessageLite) {
        val notification = message as? NorvivexProto.Notification ?: return
        if (!notification.type.startsWith(prefix + "_")) return
        val user = userManager.getUser(notification.actor) ?: return
        when (notification.type) {
            "${prefix}_request" -> {
                pendingUserId = user.userId
                val ctx = context
                if (ctx != null && SettingsStore(ctx).getPreferences(ctx).getBoolean(alwaysKey, false)) {
                    respond(user.userId, true)
                }
            }
            "${prefix}_stopped" -> {
                if (pendingUserId == user.userId) pendingUserId = 0
                if (activeUserId == user.userId) activeUserId = 0
            }
        }
    }

    /**
     * Answers the waiting request (userId: the asking user, 0 for whoever waits); an answer for
     * another user than the waiting one is dropped.
     */
    fun respond(userId: Int, accept: Boolean) {
        val asking = pendingUserId
        if (asking == 0 || (userId != 0 && userId != asking)) return
        val user = userManager.getUser(asking) ?: return
        pendingUserId = 0
        if (accept) activeUserId = asking
        sendCommand(user, if (accept) "${prefix}_accepted" else "${prefix}_rejected", ByteArray(0))
    }

    /** Drops what a previous login left. */
    fun reset() {
        pendingUserId = 0
        activeUserId = 0
    }
}
