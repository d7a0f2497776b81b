/*
 * Tracks incoming emergency events from other users for a crisis-team member and drives sound,
 * call flow and observable state from them. Events enter through sendEvent, either directly or
 * through notifyChannelActive for channels known at start-up or added later. Each event is stored
 * per user in emergencyUsers, and the entries whose user is blocked are published through
 * activeCount and noEmergencies. A throttled subscription on noEmergencies, started in init, calls
 * pressSos and turns looping off when that list empties; otherwise it launches the first unshown
 * event. stop must be called to unregister the channel listener and dispose that subscription,
 * which also empties the stored events.
 */
package app.emergency7

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.NorvivexProto
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.audio2.PhoneControl
import app.call.BrideVelFeature
import app.channel.ChannelListenerAdapter
import app.channel.DownloadTask
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.di.MessageType
import app.model2.Channel2
import app.model2.UserEntry
import app.model2.isAlecEnabled
import app.model2.isCrisisTeamMember
import app.model2.isEmAllowed
import app.provider.UserManager
import connection.ConnectionApi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class IncomingEmergencyPresenter(private val emergencyLauncher: TimeListener) : EmergencyService {

    internal val audioManager: PhoneControl by lazy {
        AppComponentHolder.getModule(PhoneControl::class.java)
    }
    private val userManager: UserManager by lazy {
        AppComponentHolder.getModule(UserManager::class.java)
    }
    private val channelManager: DownloadTask by lazy {
        AppComponentHolder.getModule(DownloadTask::class.java)
    }
    private val connectionManager: ConnectionApi by lazy {
        AppComponentHolder.getModule(ConnectionApi::class.java)
    }
    private val incomingFlowRelay: FeatureHelper2<BrideVelFeature> by lazy {
        FeatureHelper2(BrideVelFeature::class.java)
    }

    /**
     * Keyed by the event owner's user id, so it holds at most one event per user.
     */
    private val emergencyUsers = HashMap<Int, EmergencyEventData>()
    /**
     * Starts true so that observers see an empty state before any event is published.
     */
    private val noEmergencies = BehaviorSubject.createDefault(true)
    private val activeCount = BehaviorSubject.create<List<EmergencyEventData>>()
    /**
     * Emits only the latest value at the end of each two-second window, so a burst of adds and
     * removes reaches observers as one value.
     */
    private val throttleEmergencies = noEmergencies.throttleLast(2000, TimeUnit.MILLISECONDS)
    private val disposable = CompositeDisposable()
    private val channelActive = BehaviorSubject.createDefault(false)

    override fun observeSyncState(): Observable<Boolean> {
        return channelActive
    }

    override fun observeEmergencyActive(): Observable<Boolean> {
        return throttleEmergencies
    }

    override fun observeEvents(): Observable<List<EmergencyEventData>> {
        return activeCount
    }

    /* listener to capture channel events */
    private val channelListener = object : ChannelListenerAdapter() {

        override fun onChannelRemoved(channel: Channel2) {
            emergencyUsers.remove(channel.ownerId)
            // True only if the removed channel is still active and owned by someone other than the
            // current user.
            channelActive.onNext(channel.active && channel.ownerId != userManager.currentUser.userId)
            val activeEvents = emergencyUsers.filter { userManager.isUserBlocked(it.key) }.values.toList()
            activeCount.onNext(activeEvents)
            noEmergencies.onNext(activeEvents.isEmpty())
        }

        override fun onChannelAdded(channel: Channel2) {
            notifyChannelActive(channel)
        }

        override fun reset() {
            val user = userManager.currentUser
            val userChannel = user.currentChannel ?: return
            val activeChannel = channelManager.getCurrent() ?: return
            // Proceeds only for a crisis-team member whose own channel differs from the current
            // channel, and only if that channel is active and unlocked.
            if (activeChannel.active && !activeChannel.isLocked() && userChannel != activeChannel && user.isCrisisTeamMember) {
                if (emergencyUsers.isNotEmpty()) {
                    val event = emergencyUsers[activeChannel.ownerId]
                    // With no stored event for the owner, the lookup uses -1, and a null peer ends
                    // the call.
                    val peerUser = userManager.getUser(event?.userId ?: -1) ?: return
                    if (event != null && user.isEmAllowed && peerUser.isEmAllowed) {
                        if (!user.isAlecEnabled) {
                            emergencyLauncher.onTimeUpdate(event.id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after every property initializer above it, so the subjects, the disposable and
     * channelListener already exist here.
     */
    init {
        AutoTagLogger.debug { "init" }
        // This chain is separate from throttleEmergencies and has its own two-second window, so a
        // true/false pair inside one window yields only the last value.
        disposable.add(noEmergencies.throttleLast(2000, TimeUnit.MILLISECONDS)
                .doOnSubscribe {
                    // Runs at subscription, which happens during init, so channels already known
                    // produce events before the listener is registered below.
                    val channels = channelManager.tasks
                    channels.forEach { notifyChannelActive(it) }
                }
                .doOnNext { isFinish ->
                    AutoTagLogger.debug { "IncomingEmergencyPresenter doOnNext isFinish=$isFinish" }
                    if (isFinish) {
                        audioManager.pressSos()
                        audioManager.setLoop(false)
                    } else {
                        incomingFlowRelay.useFeature(IncomingFlowStarter)
                        // Yields nothing to launch until activeCount has a first value; marking
                        // the launched event as showed keeps later emissions from launching it
                        // again.
                        val events = activeCount.value?.filter { !it.showed } ?: emptyList()
                        val event = events?.firstOrNull()
                        if(event!=null) {
                            event.showed = true
                            emergencyLauncher.onTimeUpdate(event.id)
                        }
                    }
                }
                .doOnDispose {
                    AutoTagLogger.debug(DisposeMessage)
                    // Disposal is triggered by stop through disposable.clear, so a stopped
                    // presenter keeps no events.
                    emergencyUsers.clear()
                }
                .subscribe())

        AppComponentHolder.registerObserver(channelListener)
    }

    /**
     * For example, an active channel owned by another user and not reachable from the current user
     * needs a notification, while the user's own channel never does.
     */
    private fun Channel2.needNotify(user: UserEntry) = this.active && this.ownerId != user.userId && !this.isReachableFrom(user)

    private fun notifyChannelActive(it: Channel2) {
        val user = userManager.currentUser
        if (it.needNotify(user)) {
            val data = EmergencyEventData(userId = it.ownerId, isMuted = userManager.isUserBlocked(it.ownerId))
            sendEvent(data)
        }
    }

    override fun sendEvent(data: EmergencyEventData) {
        var isUserUpdated = false

        val user = userManager.currentUser
        // Users outside the crisis team and events without a user id are ignored, leaving all
        // state unchanged.
        if (user.isCrisisTeamMember && data.userId != null) {
            Logger2.debug("s", "=>updateEmergency emergencyEventData=$data")
            // An unknown user falls back to a blank UserEntry and Channel2, so the steps below
            // still run.
            val userEntry = userManager.getUser(data.userId!!) ?: UserEntry()
            val userChannel = userEntry.currentChannel ?: Channel2()

            if (data.active == true) {
                // A zero-id event only fills an empty slot, while a nonzero id always replaces the
                // stored event.
                if (emergencyUsers[userEntry.userId] == null || data.id != 0L) {
                    emergencyUsers[userEntry.userId] = data
                }

                if(data.id != 0L) {
                    channelActive.onNext(true)
                }

                if (userManager.isUserBlocked(userEntry.userId)) {
                    // Setting isUserUpdated forces the sound step below even when the list did not
                    // grow; muted is cleared only when the user owns their current channel.
                    if (userEntry.muted) {
                        isUserUpdated = true
                        if (userChannel.ownerId == userEntry.userId) {
                            userEntry.muted = false
                        }
                    }
                    if (userEntry.protectedFlag) {
                        Logger2.info("s", "=updateEmergency UnMute user")
                        val unMuteUserBuilder = NorvivexProto.UserState.newBuilder()
                                .addMuteUsers(-userEntry.userId.toLong() - 1)
                        connectionManager.send(MessageType.UserState, unMuteUserBuilder)
                    }
                    if (userChannel.active && userChannel.muteEnabled) {
                        Logger2.info("s", "=updateEmergency UnMute channel")
                        val unMuteChannelBuilder = NorvivexProto.UserState.newBuilder()
                                .addMuteChannels(-userChannel.id.toLong() - 1)
                        connectionManager.send(MessageType.UserState, unMuteChannelBuilder)
                    }
                }

            } else {
                // An inactive event with id 0 drops the user's stored event; with a nonzero id the
                // entry stays and only channelActive goes false.
                if (data.id == 0.0.toLong()) {
                    emergencyUsers.remove(userEntry.userId)
                }
                channelActive.onNext(false)
            }

            val blockedOnly = emergencyUsers.filter { userManager.isUserBlocked(it.key) }.values.toList()
            // Compares against the list last published, so going from 1 to 2 entries stops
            // recording and starts looping; equal or shorter lists do not, unless isUserUpdated is
            // set.
            if (blockedOnly.size > (activeCount.value?: emptyList()).size || isUserUpdated) {
                Logger2.info("s", "=updateEmergency new event, active size=${blockedOnly.size} isUserUpdated=$isUserUpdated")
                audioManager.stopRecording()
                audioManager.setLoop(true)
            }

            // Published only after the size check above, which needs the previous list.
            activeCount.onNext(blockedOnly)
            noEmergencies.onNext(blockedOnly.isEmpty())
        }
    }

    override fun stop() {
        AppComponentHolder.unregisterObserver(channelListener)
        // Disposing the init subscription runs its doOnDispose, which clears emergencyUsers.
        disposable.clear()
        Logger2.debug("s", "<=stop")
    }

    /**
     * Log text when the presenter's emergency subscription is disposed.
     */
    object DisposeMessage : () -> String {
        override fun invoke(): String = "IncomingEmergencyPresenter doOnDispose"
    }

    /** Read (and left unused) by the call adapters. */
    companion object
}
