package app.channel

import app.analytics.AutoTagLogger
import app.di.MessageType
import app.di.ServiceHost
import app.model2.Channel2
import app.model2.UserEntry
import app.provider.UserManager
import callinfo.CallInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.SettingsStore
import connection.ConnectionApi
import settings.Settings.SortType
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The channel list of the session: channels by id as ChannelHandler reports them, which users
 * are in which channel, the current user's channel, joining another channel (UserState with the
 * new channel_id) and the last speaker shown on the PTT screens. Changes go to the registered
 * ChannelListeners through status.
 */
class ChannelManagerImpl(
    private val serviceManagers: ServiceHost,
    private val settings: SettingsStore,
    private val status: ChannelListener,
) : DownloadTask {

    private val userManager: UserManager by lazy { serviceManagers.getComponent(UserManager::class.java) }
    private val connection: ConnectionApi by lazy { serviceManagers.getComponent(ConnectionApi::class.java) }

    private val channels = ConcurrentHashMap<Int, Channel2>()
    private val channelChanges = PublishSubject.create<Channel2>()
    private val currentChannelSubject = BehaviorSubject.create<Channel2>()

    /**
     * Time of the last change to the list; StaleTaskPredicate measures from it.
     */
    @Volatile
    var lastUpdateTime = System.currentTimeMillis()

    private var lastSpeakerName = ""
    private var lastSpeakerChannel = -1
    private var lockedUntil = 0L
    private var lockOffset = 0
    private var name = ""
    private var callStatus: CallInfo.CallRequestEvent = CallInfo.CallRequestEvent.ENDED
    private val flags = HashMap<Int, Boolean>()

    override fun getStatus(): ChannelListener = status

    override fun getTasks(): List<Channel2> = ArrayList(channels.values)

    /**
     * The channel list in index order; the channel screens sort it by the user's chosen order.
     */
    override fun getQueued(): List<Channel2> =
        channels.values.sortedWith(getChannelComparator(SortType.INDEX_ASC))

    override fun getChannelComparator(type: SortType): Comparator<Channel2> =
        TaskComparator(false, type) as Comparator<Channel2>

    override fun getTask(index: Int): Channel2? = channels[index]

    override fun getCurrent(): Channel2? = userManager.currentUser.currentChannel

    /**
     * The root channel (the one without a parent); new temporary channels are made under it.
     */
    override fun takeNext(peek: Boolean): Channel2? =
        channels.values.firstOrNull { !it.hasParent } ?: channels[0]

    override fun getActiveTasks(): Observable<Channel2> = channelChanges

    /**
     * The current channel, again after each change of any channel (a holder taking or leaving it too), so the
     * video streams and emergency lists are worked out again then.
     */
    override fun getCompletedTasks(): Observable<Channel2> =
        Observable.merge(currentChannelSubject, channelChanges.flatMapMaybe { Maybe.fromCallable<Channel2> { getCurrent() } })

    /**
     * A channel the server announced for the first time.
     */
    override fun moveToFront(channel: Channel2) {
        channels[channel.id] = channel
        changed(channel)
        status.onChannelAdded(channel)
    }

    /**
     * A known channel changed; listeners were told by ChannelHandler.
     */
    override fun addTask(channel: Channel2) {
        if (channels.containsKey(channel.id)) channels[channel.id] = channel
        changed(channel)
    }

    override fun removeTask(channel: Channel2) {
        channels.remove(channel.id)
        changed(channel)
        status.onChannelRemoved(channel)
    }

    /**
     * Forgets the channel with this id (ChannelRemove); true when it was known.
     */
    override fun hasFlag(channelId: Int): Boolean {
        val removed = channels.remove(channelId) ?: return false
        lastUpdateTime = System.currentTimeMillis()
        channelChanges.onNext(removed)
        return true
    }

    /**
     * Permissions of the channel with this id arrived.
     */
    override fun setPosition(channelId: Int) {
        val channel = channels[channelId] ?: return
        changed(channel)
        status.onChannelUpdated(channel)
    }

    /**
     * Puts a user into the channel with id channelId, or out of every channel for -1.
     */
    override fun insertAt(entry: UserEntry?, channelId: Int) {
        entry ?: return
        val channel = channels[channelId]
        if (channel == null) {
            // The user list's offline row names the channel last seen in (UserEntry.previousChannel).
            entry.rememberPreviousChannel()
            entry.currentChannel?.let { it.userCount-- }
            entry.currentChannel = null
        } else if (entry.currentChannel != channel) {
            entry.switchChannel(channel)
        }
        if (entry == userManager.currentUser) channels.values.forEach { it.isCurrent = it == channel }
        if (entry == userManager.currentUser && channel != null) currentChannelSubject.onNext(channel)
        lastUpdateTime = System.currentTimeMillis()
        status.onListUpdated()
    }

    /**
     * Joins the channel: asks the server to move the current user there.
     */
    override fun setMaxRetries(channelId: Int) {
        val user = userManager.currentUser
        AutoTagLogger.debug { "joinChannel channelId=$channelId" }
        val state = NorvivexProto.UserState.newBuilder()
            .setSession(user.level)
            .setChannelId(channelId)
        connection.send(MessageType.UserState, state)
    }

    override fun clearQueue() {
        channels.clear()
        lastUpdateTime = System.currentTimeMillis()
        status.reset()
    }

    override fun pause() {
        clearQueue()
        lastSpeakerName = ""
        lastSpeakerChannel = -1
    }

    /**
     * The speaker changed; the PTT screens read the name and channel set before.
     */
    override fun resume() {
        lastUpdateTime = System.currentTimeMillis()
    }

    override fun getUrl(): String = lastSpeakerName

    override fun setTag(speakerName: String?) {
        lastSpeakerName = speakerName ?: ""
    }

    override fun getState(): Int = lastSpeakerChannel

    override fun setRetryCount(speakerChannel: Int) {
        lastSpeakerChannel = speakerChannel
    }

    /**
     * Time until which the current channel is held open (0 when no timer runs).
     */
    override fun getTimestamp(): Long = lockedUntil

    override fun setTimeout(until: Long) {
        lockedUntil = until
    }

    override fun getErrorCode(): Int = lockOffset

    override fun setProgress(offset: Int) {
        lockOffset = offset
    }

    /**
     * False while the current channel is locked for this user.
     */
    override fun isRunning(): Boolean {
        val channel = getCurrent() ?: return true
        return !channel.isBlockedFor(userManager.currentUser)
    }

    /**
     * True while a channel timer runs.
     */
    override fun isCancelled(): Boolean = lockedUntil > System.currentTimeMillis()

    override fun isComplete(): Boolean = channels.isNotEmpty()

    override fun setCallback(user: UserEntry?) {
        user ?: return
        insertAt(user, user.currentChannel?.id ?: -1)
    }

    override fun setName(v: String?) {
        name = v ?: ""
    }

    override fun setFlag(flag: Int, value: Boolean) {
        flags[flag] = value
    }

    override fun setFlagAt(flag: Int, value: Boolean) {
        flags[flag] = value
    }

    override fun setListener(event: CallInfo.CallRequestEvent) {
        callStatus = event
    }

    private fun changed(channel: Channel2) {
        lastUpdateTime = System.currentTimeMillis()
        channelChanges.onNext(channel)
    }
}
