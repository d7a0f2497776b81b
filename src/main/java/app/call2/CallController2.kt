/*
 * Tracks one device's group and direct calls: it keeps three user lists (configured call users,
 * receivers and users currently in the call channel) and reacts to call streams subscribed in
 * init. User state updates flow through handleEvent, which accepts a dynamic call addressed to
 * this user, keeps activeUsers in step with channelId and stops the call when fewer than two users
 * remain. Notifications are routed by handleStateChange to the matching event on eventFirer. An
 * outgoing call goes through startOutgoingCall, which waits on channelReadyRelay until
 * handleDynamic reports the call channel and moves the users into it. A muted GSM state or an
 * emergency session (sessionChanged) takes priority over accepting or showing a call.
 */
package app.call2

import app.analytics.AutoTagLogger
import app.call.ActiveCallStream
import app.call4.CalledUser
import app.call4.CallUserState
import app.call4.NotificationEntity
import app.call6.CallManager2.CallMode
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.domain.ObservableUseCase
import app.model2.UserEntry
import app.state.timed.TimedStateMachine
import audio.mute.GsmAudioMuteUseCase
import call.control.CallController
import call.control.ChannelController
import com.norvivex.flex.service.model.DynamicCall
import connection.ConnectionInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class CallController2 internal constructor(
        val sessionInfo: CallMode,
        val namePrefix: String,
        val allowGroup: Boolean,
        eventFirer: CallEventDispatcher,
        activeCalls: ActiveCallStream,
        val actions: EventNames,
        val userRepository: CallController,
        private val callManager: ChannelController,
        private val networkState: GsmAudioMuteUseCase
) : CallControllerBase(eventFirer, userRepository) {
    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @set:JvmName("setConnectionStateProperty")
    var connectionState: ConnectionInfo.ConnectionState? = null
    /**
     * Resolved once at construction; the !! throws if the component holder is not set up by then.
     */
    private val channelRepository = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
    private val hasPendingCall = false
    /**
     * Each onNext passes the same mutable activeUsers list, so subscribers hold a reference that
     * later adds and removes change.
     */
    val activeUsersSubject = BehaviorSubject.create<List<UserEntry>>()
    private val activeUsersObservable = activeUsersSubject
    /**
     * Latest value from activeCalls, starting at false; handleIncomingCall reads it with !!, which
     * the default keeps non-null.
     */
    private val readySubject = BehaviorSubject.createDefault(false)
    /**
     * A PublishSubject, so only values sent after startOutgoingCall subscribes reach it: true from
     * handleDynamic, false from cancelDirectCallCompletable.
     */
    val channelReadyRelay = PublishSubject.create<Boolean>()

    val receivers = ArrayList<CalledUser>()
    val configUsers = ArrayList<UserEntry>()
    val activeUsers = ArrayList<UserEntry>()

    var cachedChannelName = "<-no-name->"
    /**
     * Id of the call channel the tracked users are expected in; -1 means none yet, which disables
     * the channel-mismatch removal in handleEvent.
     */
    var channelId = -1
    /**
     * Set by handleDynamic to the channel the current user was in before the move, or -1 when it
     * had none; handleDynamic calls check it.
     */
    var prevChannelId = -1

    init {
        logMessage { "init" }

        // Start and StartWaiting events record whether their session channel is an emergency; a
        // missing channel counts as false, and other events leave sessionChanged as it was.
        disposer = eventFirer.listener.observeCallStarts().subscribe(StateEventHandler {
            logMessage { "track call start event ${it.name} current channel ${it.sessionChannel?.id}" }
            when (it) {
                StateEvent.Start -> {
                    sessionChanged = it.sessionChannel?.emergency ?: false
                }
                StateEvent.StartWaiting -> {
                    sessionChanged = it.sessionChannel?.emergency ?: false
                }
                else -> {
                }
            }

        })

        disposer = eventFirer.listener.observeCallUserStates().subscribe({
            logMessage { "track update user event" }
            handleEvent(it)
        }, ErrorReporter::invoke)

        disposer = eventFirer.listener.observeUserNotifications().subscribe(UserUpdatedHandler {
            logMessage { "user updated ${it.user} notification ${it.notification}" }
            handleStateChange(it.notification)
        })

        // Every GSM state change stops the current user's ringing; a false value also fails any
        // outgoing call waiting on channelReadyRelay.
        disposer = networkState.execute(ObservableUseCase.NoParams()).subscribe({
            logMessage { "track GSM state observer $it" }
            eventFirer.fireStopRingingEvent(getCurrentUser())
            if (!it) {
                cancelDirectCallCompletable()
            }
        }, ThrowableReporter::invoke)

        disposer = activeCalls.execute(ObservableUseCase.NoParams()).subscribe(readySubject::onNext,
                ErrorReporter2::invoke)

        // An outgoing call the receivers accepted gets its call channel; an active call the other
        // side cancelled moves the users back.
        disposer = eventFirer.listener.getCallStatus().subscribe(CallStartAction(this, eventFirer)::invoke,
                ErrorReporter::invoke)
        disposer = eventFirer.listener.getSubjectItems().subscribe(CallResetAction(this)::invoke,
                ErrorReporter::invoke)
    }

    override fun getUsers(): Observable<List<UserEntry>> = activeUsersObservable

    /**
     * Ignores users other than the current user and the configured call users, so updates about
     * unrelated users change no lists and fire no event.
     */
    override fun handleEvent(userState: CallUserState) {
        val user = userState.user
        val channel = userState.channel
        val dynamicCall = userState.dynamicChannel
        val emergency = userState.isSessionChanged
        AutoTagLogger.verbose { "updateUser channel_id ${channel.id} channel_name ${channel.name}" }
        AutoTagLogger.verbose { "updateUser user ${user.userId} dynamic ${dynamicCall?.channelName} session $emergency" }
        // Only the current user and the configured call users are tracked
        user.takeIf { it.userId == getCurrentUser().userId || configUsers.any { config -> config.userId == it.userId } }?.let { entry ->
            if (dynamicCall != null) {
                val channelName = channel.name
                var receiver = receivers.firstOrNull()?.user

                // True only for the current user's own outgoing dynamic call while no state is
                // tracked yet; returning here also skips the active-user event at the end.
                val isDirectRingingEvent = entry.userId == getCurrentUser().userId
                        && entry.userId == dynamicCall.creatorId && configUsers.isEmpty() && receivers.isEmpty()
                        && activeUsers.isEmpty() && !hasPendingCall && !userRepository.isInDynamicChannel()

                if (isDirectRingingEvent) {
                    logMessage { "updateUser ignore current user outgoing call" }
                    return
                }

                // Compares the whole entry with equals, while the filter above compares only
                // userId.
                if (entry == getCurrentUser() && channelName.contains(namePrefix)) {
                    // Assigns the channel only when the entry has none yet.
                    entry.channel ?: entry.switchChannel(channel)
                    val receivers = userRepository.getUsersById(dynamicCall.userIdsToAdd)
                    AutoTagLogger.verbose { "receiver handler: user - $entry receiver - $receiver chnl -> $channelName" }

                    // The local receivers list shadows the field; an empty receiver here means no
                    // call was tracked and the current user is among the users being added.
                    val emptyReceiver = receiver == null && receivers.any { user -> user == getCurrentUser() }
                    if (emptyReceiver || (configUsers.contains(entry) && !activeUsers.contains(entry))) {
                        // If the looked-up list is empty, receiver becomes null, so neither the
                        // list reset nor the channel-prepared event runs.
                        receiver = receivers.firstOrNull()?.also { r ->
                            AutoTagLogger.verbose { "receiver update: user(${r.userId}) - $r dynamic - $dynamicCall" }
                            channelId = channel.id

                            configUsers.run {
                                clear()
                                addAll(receivers)
                            }

                            activeUsers.run {
                                clear()
                                // Keeps only users already reported in the new channel; the rest
                                // are added later through the add branch below as their updates
                                // arrive.
                                addAll(userRepository.getUsersById(dynamicCall.userIdsToAdd).filter { it.channel?.id == channelId }.toList())
                            }

                            // The call that moved this device into its channel is accepted only
                            // when no GSM call or emergency session takes priority. Otherwise the
                            // matching higher-priority event fires instead.
                            runIfNoHigherPriorityCall(IncomingAcceptAction(this, r, dynamicCall))
                        }
                    }
                    receiver?.let { ch ->
                        AutoTagLogger.verbose { "updateUser create channel for user ${ch.userId} channel=${ch.channel}" }
                        runIfNoHigherPriorityCall { eventFirer.fireChannelPreparedEvent(receiver!!) }
                    }
                }
            }

            // Reads as (known channel and a different one) or (non-zero level during an
            // emergency); with channelId 5, an update placing the user in channel 7 removes them.
            if (channelId != -1 && channel.id != channelId || entry.level != 0 && emergency) {
                AutoTagLogger.verbose { "updateUser remove ${entry.userId} channel=${channel.id} state=${entry.state} active=${activeUsers.toList().joinToString { it.userId.toString() }}" }
                activeUsers.remove(entry)
                activeUsersSubject.onNext(activeUsers)
                // With one user left the call is stopped, except when this device is in a dynamic
                // channel and the current user is still listed.
                if (activeUsers.size < 2) {
                    if (userRepository.isInDynamicChannel() && activeUsers.contains(getCurrentUser())) {
                        AutoTagLogger.verbose { "updateUser ignore min user count for dynamic" }
                    } else {
                        AutoTagLogger.verbose { "updateUser stop event" }
                        stopCall(getCurrentUser(), false, false)
                    }
                }
            } else if (channel.id == channelId && !activeUsers.contains(entry)) {
                AutoTagLogger.verbose { "updateUser add ${entry.userId} channel=${channel.id} state=${entry.state} active=${activeUsers.toList().joinToString { it.userId.toString() }}" }
                // Keeps the first configured user at the head of activeUsers whatever order
                // updates arrive in.
                if (configUsers.size >= 1 && entry.userId == configUsers[0].userId) {
                    activeUsers.add(0, entry)
                } else {
                    activeUsers.add(entry)
                }
                activeUsersSubject.onNext(activeUsers)
            }
            // Fires after every tracked update, even when the list did not change.
            eventFirer.fireUpdateActiveUsersEvent(activeUsers)
            AutoTagLogger.verbose { "end updateUser:  receivers=${receivers.joinToString { it.user.userId.toString() }} active=${activeUsers.joinToString { it.userId.toString() }}" }
        }
    }

    /**
     * Checks in a fixed order: a muted GSM state first, then an emergency session, and runs the
     * block only when neither holds.
     */
    private fun runIfNoHigherPriorityCall(block: () -> Unit) {
        logMessage { "checkHigherPriorityCall emergency=$sessionChanged" }
        if (networkState.isMuted()) {
            eventFirer.fireGsmCall()
        } else if (sessionChanged) {
            eventFirer.fireEmergencyCall()
        } else {
            logMessage { "checkHigherPriorityCall DEF" }
            block()
        }
    }

    /** The other side ended the call: the same stop as a local cancel, busy when it was busy. */
    private fun releaseUser(user: UserEntry, busy: Boolean = false) = stopCall(user, busy, false)

    /** Fails the outgoing call that waits for its channel (see startOutgoingCall). */
    private fun cancelDirectCallCompletable() = channelReadyRelay.onNext(false)

    /**
     * Iterates over a copy, so changes to the passed list during the moves do not affect the loop.
     */
    private fun moveUsersToChannel(users: List<UserEntry>, channelId: Int) {
        logMessage { "moveUsersToChannel users=${users.map { it.userId }} channelId=${this.channelId} channelName=$cachedChannelName" }
        users.toList().forEach { user -> userRepository.moveUserToChannel(user, channelId) }
    }

    override fun ring() {
        logMessage { "cancelByEmergency" }
        eventFirer.fireEmergencyCall()
    }

    /**
     * An unknown userId falls back to an empty UserEntry; notification types not listed do
     * nothing.
     */
    override fun handleStateChange(notification: NotificationEntity) {
        val user = userRepository.getUserById(notification.userId) ?: UserEntry()
        when (notification.type) {
            actions.sendCallEvent() -> handleIncomingCall(user, false)
            actions.cancelFdxRingingEvent() -> eventFirer.fireStopRingingEvent(user)
            actions.cancelCallEvent() -> releaseUser(user)
            actions.rejectEvent() -> stopCall(user, false, true)
            actions.cancelFdxEvent() -> releaseUser(user, true)
            actions.receiveCallEvent() -> eventFirer.fireAcceptEvent(user)
            actions.ringingEvent() -> eventFirer.fireRinging(user)
            actions.sendCallDirectEvent() -> handleIncomingCall(user, true)
            actions.pingEvent() -> eventFirer.firePing(user)
            actions.pongEvent() -> eventFirer.firePong(user)
            actions.pttOnEvent() -> receivePttOn(user)
            actions.pttOffEvent() -> receivePttOff(user)
            actions.cameraOnEvent() -> eventFirer.fireReceiveCameraOnEvent(user)
            actions.cameraOffEvent() -> eventFirer.fireReceiveCameraOffEvent(user)
            actions.micOnEvent() -> eventFirer.fireReceiveMicOnEvent(user)
            actions.micOffEvent() -> eventFirer.fireReceiveMicOffEvent(user)
            actions.missedCallEvent() -> eventFirer.listener.reset()
        }
    }

    private fun handleIncomingCall(caller: UserEntry, link: Boolean) {
        val thisCall = {
            eventFirer.fireIncomingCall(caller, link)
        }

        logMessage { "checkHigherPriorityCall user=${caller.userId}" }
        // The call is shown only with no GSM call, no emergency session and no active call;
        // otherwise the caller is notified and the listener reset.
        if (!networkState.isMuted() && !sessionChanged && !readySubject.value!!) {
            thisCall()
            return
        }
        eventFirer.handler.notifyUser(caller, true)
        getListener().reset()
    }

    override fun getSessionInfo(): Observable<TimedStateMachine> = eventFirer.currentStateObservable

    /**
     * Only ConnectionLost triggers work here; every other state is just stored, where
     * startOutgoingCall checks for Synchronised.
     */
    override fun setConnectionState(state: ConnectionInfo.ConnectionState?) {
        connectionState = state
        logMessage { "setConnectionState $state" }
        if (state == ConnectionInfo.ConnectionState.ConnectionLost) {
            cancelCall()
            eventFirer.listener.clearCalls()
        }
    }

    /**
     * Returns true when the current user created the call and handleDynamic has recorded no
     * previous channel.
     */
    override fun handleDynamicCall(channel: DynamicCall): Boolean {
        return if ((channel.creatorId == getCurrentUser().userId)
                && prevChannelId == -1 && !hasPendingCall) {
            logMessage { "ignoreChannelIfCreatorWasDisconnected" }
            true
        } else false
    }

    /**
     * Fails fast with IllegalArgumentException for no receivers and IllegalStateException while
     * GSM is muted or the connection is not Synchronised.
     */
    override fun startOutgoingCall(
            receivers: List<UserEntry>,
            direct: Boolean
    ): Completable {
        logMessage { "initiateOutgoingCall direct=$direct thread=${Thread.currentThread().name}" }
        return when {
            receivers.isEmpty() -> Completable.error(IllegalArgumentException())
            networkState.isMuted() -> Completable.error(IllegalStateException())
            connectionState == ConnectionInfo.ConnectionState.Synchronised -> {
                val members = receivers.toMutableList()
                val addUser = getCurrentUser()
                members.add(addUser)
                // Matches on sorted ids of receivers plus the current user: receivers 7 and 3 with
                // current user 5 give 3, 5, 7, which must equal the call's sorted userIdsToAdd.
                val first = channelRepository.getTasks().firstOrNull {
                    it.isDynamic && it.name.contains(namePrefix)
                            && it.dynamicCall?.userIdsToAdd?.sorted() == members.map { user -> user.userId }.sorted()
                }

                if (first != null) {
                    logMessage { "BindToExistCall ch=$first" }
                    channelRepository.setMaxRetries(first.id)
                    return Completable.complete()
                } else {
                    sendOutgoingCall(receivers, direct)
                    // A false from the relay turns into an UnsupportedOperationException error; a
                    // true maps to a completed inner Completable.
                    return channelReadyRelay.concatMapCompletable { channelReady ->
                        logMessage { "initiateOutgoingCall channel=$channelReady" }
                        if (channelReady) Completable.complete()
                        else Completable.error(UnsupportedOperationException())
                    }
                }
            }
            else -> Completable.error(IllegalStateException())
        }
    }

    /**
     * While GSM is muted no call is sent; the listener is told about the GSM call and the
     * receivers are notified instead.
     */
    override fun sendOutgoingCall(receivers: List<UserEntry>, direct: Boolean) {
        if (networkState.isMuted()) {
            eventFirer.listener.notifyAboutGsmCall()
            eventFirer.listener.updateUsers(receivers, sessionInfo)
            eventFirer.handler.notifyReceivers(receivers)
        } else {
            eventFirer.fireOutgoingCall(receivers, direct)
        }
    }

    override fun hangUp() {
        logMessage { "makeHistoryEvent" }
        callManager.requestPtt()
    }

    override fun handleDynamic(channel: DynamicCall) {
        logMessage { "moveCallUsersToChannel start ${describeState(this)} chId=${getCurrentUser().channel?.id ?: -1} prevChId=$prevChannelId" }
        logMessage { "moveCallUsersToChannel channelId=${channel.channelId} channelName=${channel.channelName} cachedChannel=$cachedChannelName" }
        // Signals the outgoing call waiting in startOutgoingCall before any list or channel
        // changes are made.
        channelReadyRelay.onNext(true)
        prevChannelId = getCurrentUser().channel?.id ?: -1
        channelId = channel.channelId

        // Only the creator of a direct call whose name matches cachedChannelName moves itself and
        // the receivers and sets the channel ACLs.
        if (channel.channelName == cachedChannelName && channel.direct && getCurrentUser().userId == channel.creatorId) {
            logMessage { "moveCallUsersToChannel receivers=${receivers.map { it.user.userId }}" }
            userRepository.moveUserToChannel(getCurrentUser(), channel.channelId)
            callManager.setChannelAcls(userId = getCurrentUser().userId, receivers.map { it.user.userId }, channel.channelId)
            moveUsersToChannel(receivers.map { it.user }, channelId)
        }

        // Replaced for every dynamic call; activeUsers is replaced only for direct calls, so the
        // non-direct branch below moves whatever activeUsers held before.
        configUsers.run {
            clear()
            addAll(userRepository.getUsersById(channel.userIdsToAdd))
        }

        if (channel.direct) {
            activeUsers.run {
                clear()
                addAll(userRepository.getUsersById(channel.userIdsToAdd))
                activeUsersSubject.onNext(this)
            }
        }

        // The non-direct counterpart for the creator: sets ACLs for the receivers, then moves the
        // current activeUsers and republishes them.
        if (channel.channelName == cachedChannelName && !channel.direct && getCurrentUser().userId == channel.creatorId) {
            callManager.setChannelAcls(
                    getCurrentUser().userId,
                    receivers.map { it.user.userId },
                    channel.channelId)
            moveUsersToChannel(activeUsers, channelId)
            activeUsersSubject.onNext(activeUsers)
        }

        logMessage { "moveCallUsersToChannel end ${describeState(this)}" }
    }

    override fun clear2() {
        logMessage {
            "onFeatureDisable"
        }
        eventFirer.fireStopEvent(null, false, false)
        eventFirer.stop()
    }

    /**
     * Prefixes each debug line with the current user's id, read when the message is built.
     */
    fun logMessage(msg: () -> String) = AutoTagLogger.debug { "[${getCurrentUser().userId}] ${msg()}" }

    fun getCurrentUser() = userRepository.getCurrentUser()

    companion object {
        // Builds a one-line summary of the three user lists, by user id, for log messages.
        fun describeState(controller: CallController2) =
                "configs=${controller.configUsers.map { it.userId }} " +
                        "receivers=${controller.receivers.map { it.user.userId }} " +
                        "active=${controller.activeUsers.map { it.userId }}"
    }
}
