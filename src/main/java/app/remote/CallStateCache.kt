package app.remote

import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager
import app.model2.Channel2 as ModelChannel2

/**
 * The last state ServiceStatusObserver broadcast for each channel and user (keyed by id), as
 * [Channel2] / [User2] snapshots. An add, remove or update event is broadcast only when the cache
 * is [enabled] (the connection is synchronised) and the snapshot differs from the stored one.
 */
class CallStateCache {

    /** Channel snapshots by channel id. */
    val calls: MutableMap<Int, Channel2> = HashMap()

    /** User snapshots by user id. */
    val users: MutableMap<Int, User2> = HashMap()

    /** Set once the connection is synchronised and the lists are loaded; off in every other state. */
    @Volatile
    var enabled: Boolean = false

    /** The channel list, read when the cache is refilled. */
    val settings: DownloadTask
        get() = AppComponentHolder.getModule(DownloadTask::class.java)

    /** The user list, read when the cache is refilled. */
    val profiles: UserManager
        get() = AppComponentHolder.getModule(UserManager::class.java)

    fun createCallSnapshot(channel: ModelChannel2): Channel2 =
        Channel2(channel.name, channel.id, channel.isPrivate, channel.emergency)

    /** group is the user's channel id, 0 when the user is in none. */
    fun createUserSnapshot(user: UserEntry): User2 =
        User2(user.baseName, user.name, user.channel?.id ?: 0, user.userId, user.online, user.hidden)

    /**
     * Stores (or, when [removed], drops) the channel's snapshot and tells whether that changed
     * anything; false while the cache is off.
     */
    @Synchronized
    fun updateCall(channel: ModelChannel2, removed: Boolean): Boolean {
        if (!enabled) return false
        if (removed) return calls.remove(channel.id) != null
        val next = createCallSnapshot(channel)
        val last = calls[channel.id]
        if (last != null && last.channelName == next.channelName &&
            last.isPrivate == next.isPrivate && last.isMonitored == next.isMonitored
        ) return false
        calls[channel.id] = next
        return true
    }

    /** As [updateCall], for a user. */
    @Synchronized
    fun updateUser(user: UserEntry, removed: Boolean): Boolean {
        if (!enabled) return false
        if (removed) return users.remove(user.userId) != null
        val next = createUserSnapshot(user)
        val last = users[user.userId]
        if (last != null && last.name == next.name && last.alias == next.alias &&
            last.group == next.group && last.online == next.online && last.isHidden == next.isHidden
        ) return false
        users[user.userId] = next
        return true
    }
}
