package app.ptt4

import app.analytics.AutoTagLogger
import android.os.Handler
import android.os.Looper
import app.audio2.PhoneControl
import app.channel.DownloadTask
import app.di.MessageChannel
import app.di.MessageType
import app.di.ServiceHost
import app.model2.Channel2
import app.model2.UserEntry
import app.provider.UserManager
import com.google.android.exoplayer2.ui.spherical.SphericalViewRunnable
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.SettingsStore
import connection.ConnectionApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.ConcurrentHashMap

/**
 * The push-to-talk state of this client. Each PTT source (screen button 0, Bluetooth 1, keys and
 * accessories above) presses or releases; while any source holds PTT the floor is requested from
 * the server with PttRequest{start}. The server answers with PttUpdate{channel_id,
 * granted_session}: granted 1 means this client holds the floor of its channel, 2 someone else
 * does, 0 nobody. While the floor is ours the audio service records and sends voice.
 * Listeners (SessionListener) get the state object after every change.
 */
class PttManagerImpl(
    val serviceManagers: ServiceHost,
    val settings: SettingsStore,
    private val listener: SessionListener,
) : PttManager, MessageChannel {

    val userManager: UserManager by lazy { serviceManagers.getComponent(UserManager::class.java) }
    val channelManager: DownloadTask by lazy { serviceManagers.getComponent(DownloadTask::class.java) }
    private val connection: ConnectionApi by lazy { serviceManagers.getComponent(ConnectionApi::class.java) }
    private val phoneControl: PhoneControl by lazy { serviceManagers.getComponent(PhoneControl::class.java) }

    /**
     * Pressed state per source.
     */
    val sourceStates = BooleanArray(SOURCE_COUNT)

    /**
     * True while the floor is requested (some source pressed, or an emergency transmission).
     */
    @Volatile
    var requested = false

    /**
     * 0 nobody holds the floor of the current channel, 1 this client, 2 another user.
     */
    @Volatile
    var granted = STATE_IDLE
    var grantedUser: UserEntry? = null
    var grantedInfo: String = ""

    /**
     * The last user heard (voice arrived with their session).
     */
    var userTalking: UserEntry? = null

    /**
     * True while this client records and sends voice.
     */
    @Volatile
    var talking = false

    /**
     * Same values as granted; kept for listeners that look at the transmission mode.
     */
    var mode = STATE_IDLE

    /**
     * The floor is requested and ours (the broadcast screen shows PTT active while this is set).
     */
    var busy = false

    /**
     * The server's licence state, from its LICENSE_ERROR notification (state "1" licensed, "0" not).
     */
    @Volatile
    var isLicensed = true
    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @set:JvmName("setTransmittingProperty")
    var transmitting = false
    override var forcePttSend = false

    /**
     * True from a floor request until the server's answer (PttUpdate); see SphericalViewRunnable.
     */
    var checkBridgePtt = false

    /**
     * True from this manager's own floor request until an answer shows the floor not ours after its
     * release: only such a floor is given up when it comes after the release (a video stream's
     * creator asks for its channel's floor itself).
     */
    private var floorAsked = false

    /**
     * Floor holder per channel id, from PttUpdate.
     */
    val grantedSessions: MutableMap<Int, Int> = ConcurrentHashMap()
    var clearDisposable: Disposable? = null

    /**
     * Session id of the user whose voice was last played, -1 for none.
     */
    @Volatile
    var currentSessionTalking = -1

    /**
     * True while someone holds the floor of the current channel; AudioOutput plays the voice of
     * the current channel only then, unless the call state allows other streams.
     */
    val currentChannelTalking: Boolean
        get() = granted != STATE_IDLE

    private val state = MiveNixView()
    private val handler = Handler(Looper.getMainLooper())

    override val currentState: CallState
        get() = state

    /**
     * Drops the talk indicator of the last speaker once no voice came for TALK_TIMEOUT_MS.
     */
    val scheduledTalkCheck = Runnable {
        val user = userTalking
        if (user != null && System.currentTimeMillis() - lastVoiceTime >= TALK_TIMEOUT_MS) {
            if (user.state != 0 && user != grantedUser) {
                user.setState(0)
                userManager.notifyUserUpdated(user.userId)
            }
            userTalking = null
            currentSessionTalking = -1
            notifyStateChanged(state)
        }
    }

    /**
     * Sends a release when the request is still unanswered (see checkBridgePtt).
     */
    val scheduledRelease = SphericalViewRunnable(this, 1)

    /** Runs [scheduledRelease] once the last floor request has waited FLOOR_ANSWER_TIMEOUT_MS. */
    private var releaseCheck: Disposable? = null

    private var lastVoiceTime = 0L

    override fun getTargets(): Set<MessageType> = setOf(MessageType.PttUpdate, MessageType.Notification)

    override fun sendMessage(type: MessageType, message: MessageLite) {
        if (type == MessageType.PttUpdate) onPttUpdate(message as NorvivexProto.PttUpdate)
        if (type == MessageType.Notification) onLicenseState(message as NorvivexProto.Notification)
    }

    /**
     * Keeps the licence state a LICENSE_ERROR notification carries and tells the listeners. They hear
     * it on the main thread, after the licence prompt's handler (registered after this manager) has
     * taken the notification's prompt.
     */
    fun onLicenseState(notification: NorvivexProto.Notification) {
        if (notification.type != "LICENSE_ERROR") return
        when (notification.configList.firstOrNull { it.key == "state" }?.value) {
            "1" -> isLicensed = true
            "0" -> isLicensed = false
            else -> return
        }
        handler.post { synchronized(this) { notifyStateChanged(state) } }
    }

    @Synchronized
    override fun setPttRequested(requested: Boolean, source: Int) {
        AutoTagLogger.debug(LogSetPttRequested(source, requested, this))
        if (source < 0) {
            sourceStates.fill(false)
            if (requested) sourceStates[0] = true
        } else if (source < SOURCE_COUNT) {
            sourceStates[source] = requested
        }
        refreshPtt()
    }

    override fun isAnyPttSourcePressed(): Boolean = sourceStates.any { it }

    @Synchronized
    override fun setTransmitting(transmitting: Boolean) {
        this.transmitting = transmitting
        refreshPtt()
    }

    /**
     * Sends the floor request when the combined pressed state changed. A press is refused while
     * the current user has no channel or the channel disallows talking, unless forcePttSend.
     */
    @Synchronized
    fun refreshPtt() {
        AutoTagLogger.verbose(LogRefreshPtt())
        val wanted = isAnyPttSourcePressed() || transmitting
        if (wanted == requested) return
        if (wanted && !forcePttSend && !canTalk()) {
            AutoTagLogger.verbose(SetPttRejectedLog)
            return
        }
        requested = wanted
        sendPttRequest(wanted)
        if (!wanted) stopTalking()
        busy = wanted && granted == STATE_GRANTED_SELF
        notifyStateChanged(state)
    }

    private fun canTalk(): Boolean {
        val user = userManager.currentUser
        val channel = user.currentChannel ?: return false
        return channel.canEnter(user)
    }

    fun sendPttRequest(start: Boolean) {
        checkBridgePtt = start
        if (start) {
            floorAsked = true
            releaseCheck?.dispose()
            releaseCheck = Observable.just(true).delay(FLOOR_ANSWER_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ScheduledReleaseCallback(this)::invoke, ThrowableReporter::invoke)
        }
        AutoTagLogger.debug(LogCheckBridgePtt(start))
        val request = NorvivexProto.PttRequest.newBuilder().setStart(start)
        try {
            connection.send(MessageType.PttRequest, request)
        } catch (e: Exception) {
            ThrowableReporter(e)
        }
    }

    /**
     * Records the floor holder of the channel, and when it is the current user's channel updates
     * granted, the speaker's talk state and the recording; of another channel only the holder's talk state.
     * Either way the channel list hears that the channel's holder changed.
     */
    fun onPttUpdate(update: NorvivexProto.PttUpdate) {
        val channelId = update.channelId
        checkBridgePtt = false
        val previousSession = grantedSessions[channelId]
        if (update.hasGrantedSession()) {
            grantedSessions[channelId] = update.grantedSession
        } else {
            grantedSessions.remove(channelId)
        }
        val current = userManager.currentUser
        val channel: Channel2? = current.currentChannel
        if (channel != null && channel.id != channelId) {
            // Another channel's floor: its holder holds that channel and a release frees it (UserEntry.setState),
            // so a channel held elsewhere counts as active (a video stream the user may play); the channel list hears of it.
            previousSession?.let { userManager.findIndexedUser(it) }?.takeIf { it.state == 1 }?.let { it.setState(0); userManager.notifyUserUpdated(it.userId) }
            if (update.hasGrantedSession()) userManager.findIndexedUser(update.grantedSession)?.takeIf { it.state != 1 }?.let { it.setState(1); userManager.notifyUserUpdated(it.userId) }
            channelManager.getTask(channelId)?.let(channelManager::addTask)
            return
        }
        val session = if (update.hasGrantedSession()) update.grantedSession else -1
        val holder = if (session == -1) null else userManager.findIndexedUser(session)
        var ownFloor = false
        synchronized(this) {
            val previous = grantedUser
            ownFloor = (previous === current) != (holder === current)
            if (previous != null && previous != holder) {
                previous.setState(0)
                userManager.notifyUserUpdated(previous.userId)
            }
            granted = when {
                session == -1 -> STATE_IDLE
                session == current.level -> STATE_GRANTED_SELF
                else -> STATE_GRANTED_OTHER
            }
            mode = granted
            grantedUser = holder
            grantedInfo = ""
            if (holder != null && holder.state != 1) {
                holder.setState(1)
                userManager.notifyUserUpdated(holder.userId)
            }
            busy = requested && granted == STATE_GRANTED_SELF
            if (granted == STATE_GRANTED_SELF && requested) {
                startTalking()
            } else {
                stopTalking()
                // The floor we asked for came back to us after the button was released: give it up.
                if (granted == STATE_GRANTED_SELF && !requested && floorAsked) sendPttRequest(false)
                else if (granted != STATE_GRANTED_SELF && !requested) floorAsked = false
            }
        }
        // The current user took or left the floor, and so holds its channel or not (UserEntry.setState):
        // the current user's observers (the video streams' capture) hear it.
        if (ownFloor) userManager.publishCurrentUser(current)
        // The channel's holder changed here too: the channel list hears of it, as of another channel's above.
        channelManager.getTask(channelId)?.let(channelManager::addTask)
        notifyStateChanged(state)
    }

    private fun startTalking() {
        if (talking) return
        talking = true
        AutoTagLogger.debug(LogPttRecordWait(0L, true))
        phoneControl.setRecording(true)
        phoneControl.setRecordingFlag(1)
    }

    private fun stopTalking() {
        if (!talking) return
        talking = false
        AutoTagLogger.debug(LogPttRecordWait(0L, false))
        phoneControl.setRecordingFlag(0)
        phoneControl.setRecording(false)
    }

    /**
     * Called by the audio output for every voice packet of a session: 1 plain voice, 2 voice that
     * could not be decrypted, 3 decrypted voice. Marks the speaker as talking until no voice comes
     * for TALK_TIMEOUT_MS. Runs on the manager's handler (the main thread), where the talk check runs.
     */
    fun talkStateChanged(session: Int, talkState: Int) {
        if (Looper.myLooper() != handler.looper) {
            handler.post(PttDispatch(this, session, talkState))
            return
        }
        lastVoiceTime = System.currentTimeMillis()
        if (session == currentSessionTalking) return
        currentSessionTalking = session
        val user = userManager.findIndexedUser(session) ?: return
        userTalking = user
        if (user.state == 0) {
            user.setState(if (talkState == 2) 3 else 1)
            userManager.notifyUserUpdated(user.userId)
        }
        notifyStateChanged(state)
        handler.postDelayed(talkCheck, TALK_TIMEOUT_MS)
    }

    private val talkCheck: Runnable = object : Runnable {
        override fun run() {
            scheduledTalkCheck.run()
            if (userTalking != null) handler.postDelayed(this, TALK_TIMEOUT_MS)
        }
    }

    /**
     * Tells the listeners on the main thread, as some set views (the floating widget's PTT image): the link's and the
     * audio's threads report the floor too.
     */
    fun notifyStateChanged(state: CallState) {
        if (Looper.myLooper() == Looper.getMainLooper()) listener.onSessionStateChanged(state)
        else handler.post { listener.onSessionStateChanged(state) }
    }

    /**
     * Forgets the floor state, after a clean of the session or a lost connection.
     */
    @Synchronized
    fun clean() {
        AutoTagLogger.debug(LogConnectionLost)
        sourceStates.fill(false)
        requested = false
        transmitting = false
        stopTalking()
        grantedUser?.setState(0)
        grantedUser = null
        grantedInfo = ""
        granted = STATE_IDLE
        mode = STATE_IDLE
        busy = false
        checkBridgePtt = false
        floorAsked = false
        userTalking = null
        currentSessionTalking = -1
        grantedSessions.clear()
        notifyStateChanged(state)
    }

    /**
     * The state handed to listeners; it reads the manager, so it is always current.
     */
    inner class MiveNixView : CallState {
        val outer: PttManagerImpl
            get() = this@PttManagerImpl

        override fun getMode(): Int = granted

        override fun isActive(): Boolean = requested

        /**
         * The channel of the speaker, else the current channel.
         */
        override fun getRequestState(): Channel2 =
            (userTalking ?: grantedUser)?.currentChannel ?: userManager.currentUser.currentChannel ?: Channel2()

        override fun getSession(): UserEntry? = grantedUser

        override fun getPending(): UserEntry? = userTalking

        override fun isGranted(): Boolean = granted == STATE_GRANTED_SELF

        /**
         * Talk state of the speaker (UserEntry.state: 1 talking, 3 voice that could not be
         * decrypted), 0 when nobody talks.
         */
        override fun getPriority(): Int = (userTalking ?: grantedUser)?.state ?: 0

        override fun getGrantedInfo(): String = grantedInfo

        override fun toString(): String = "granted=$granted requested=$requested busy=$busy talking=$talking"
    }

    object SetPttRejectedLog : () -> String {
        override fun invoke(): String = "setPttRequested rejected: no channel to talk in"
    }

    companion object {
        const val TAG = "PttManager"
        const val STATE_IDLE = 0
        const val STATE_GRANTED_SELF = 1
        const val STATE_GRANTED_OTHER = 2
        const val SOURCE_COUNT = 16
        const val TALK_TIMEOUT_MS = 600L
        /** How long a floor request waits for the server's answer before it is released (scheduledRelease). */
        const val FLOOR_ANSWER_TIMEOUT_MS = 5000L
    }
}
