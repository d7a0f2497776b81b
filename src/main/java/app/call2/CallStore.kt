/*
 * Keeps per-user call state and passes call events on to observers through RxJava PublishSubjects.
 * Each CallListener input method either pushes its argument onto one subject, or updates avatarMap
 * and then publishes a fresh snapshot of all states on userStates, often with a per-user pair on
 * its own subject. The observe, get and property members hand out those subjects, some mapped or
 * filtered, so a subscriber sees only events emitted after it subscribes. reset and setUserState
 * instead start a use case and ignore its result. The non-override functions at the end forward to
 * the overrides under other names.
 */
package app.call2

import android.annotation.SuppressLint
import app.ambient.CalroVelMissedType
import app.ambient.BrideVelMissedType
import app.ambient.EllaVelMissedType
import app.ambient.DorreTixMissedType
import app.ambient.VideoCallMissedType
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.call4.CallMetadata
import app.call4.CallUserState
import app.call4.CalledUser
import app.call6.CallManager2.CallMode
import app.model2.UserEntry
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import usecase.DelayedStopUseCase
import usecase.SendMessageUseCase

/**
 * The two use cases are only started, userRepository by reset and callUseCase by setUserState; no
 * other member reads them.
 */
class CallStore(
    private val userRepository: DelayedStopUseCase,
    private val callUseCase: SendMessageUseCase
) : CallListener {

    /**
     * Fed by setUsersMuted with a null third user; read through getCallStatusFlow and
     * observeInitiatedCalls.
     */
    private val callStatusFlow = PublishSubject.create<CallMetadata>()
    private val noAnswerUsers = PublishSubject.create<List<UserEntry>>()
    private val busyUsers = PublishSubject.create<UserEntry>()
    private val rejectedOutgoingUsers = PublishSubject.create<UserEntry>()
    private val cancelledOutgoingUsers = PublishSubject.create<List<UserEntry>>()
    private val acceptedOutgoingSessions = PublishSubject.create<String>()
    /**
     * Fed by addUsersAndNotify; getCallStatus hands it out whole, and getOutgoingUsers flattens
     * each value to its users.
     */
    private val sentCalls = PublishSubject.create<CallMetadata>()
    private val endedCallUsers = PublishSubject.create<UserEntry>()
    private val addedUsers = PublishSubject.create<UserEntry>()

    // Created but never read.
    private val reservedSubject = PublishSubject.create<Any>()
    /**
     * Fed by hangUpUser, and through it by transferUser and setCaller; read by observeCallers.
     */
    private val callers = PublishSubject.create<UserEntry>()
    private val incomingCallUsers = PublishSubject.create<UserEntry>()
    private val rejectedIncomingUsers = PublishSubject.create<UserEntry>()
    private val currentCallId = PublishSubject.create<String>()
    /**
     * emitFlag pushes only true, so subscribers learn that the event happened, not a value.
     */
    private val flagEvents = PublishSubject.create<Boolean>()
    /**
     * Keyed by UserEntry.id, so entries with the same id share one state. calledUsers() returns
     * this same mutable map, not a copy, so it reflects later setter calls and clearCalls.
     * mutableMapOf keeps insertion order, and replacing a value keeps its key's place, so
     * snapshots list users in the order they first got a state.
     */
    override val avatarMap = mutableMapOf<Int, CalledUser>()
    /**
     * Each setter publishes avatarMap.values.toList(), a new list, so a snapshot a subscriber
     * already holds does not change when the map changes later.
     */
    private val userStates = PublishSubject.create<List<CalledUser>>()
    /**
     * Same instance as userStates, so userDetails sees every snapshot pushed by the set
     * and ringing methods.
     */
    private val muteStates = userStates
    /**
     * Each of these pair subjects carries only the changed user and flag: speakingStates from
     * setUserSpeaking, ringingStates from the two ringing methods, heldUsersState from
     * setUserMicEnabled, videoStates from setUserVideoEnabled.
     */
    private val speakingStates = PublishSubject.create<Pair<UserEntry, Boolean>>()
    private val ringingStates = PublishSubject.create<Pair<UserEntry, Boolean>>()
    private val heldUsersState = PublishSubject.create<Pair<UserEntry, Boolean>>()
    private val videoStates = PublishSubject.create<Pair<UserEntry, Boolean>>()
    /**
     * Fed by notifyAboutGsmCall with a fresh Any, so only an event's arrival carries meaning; read
     * by getErrors and observeGsmCalls.
     */
    private val gsmCallEvents = PublishSubject.create<Any>()
    // The call managers (EllaVelManager, CalroVelManager) hand the message source's user updates,
    // notifications and the emergency flag to the controller themselves; nothing in this program
    // emits on these three.
    private val callStarts = PublishSubject.create<StateEvent>()
    private val userUpdates = PublishSubject.create<CallUserState>()
    private val userNotifications = PublishSubject.create<UserNotification>()

    override fun setUserSpeaking(user: UserEntry, speaking: Boolean) {
        // getOrPut inserts a default CalledUser for an unseen id, and the next line replaces it
        // with the copy, so the map holds one entry per id. Example: with ids 3 and 7 stored, a
        // call for id 7 republishes both states, 3 first, with 7's isPttOn set.
        val state = avatarMap.getOrPut(user.id) { CalledUser(user) }
        avatarMap[user.id] = state.copy(isPttOn = speaking)
        userStates.onNext(avatarMap.values.toList())
        // The user's PTT on/off, as the mic and camera setters hand on theirs: the push-to-video
        // screen follows who talks on getSpeakingStates().
        speakingStates.onNext(user to speaking)
    }

    override fun addUser(user: UserEntry) {
        AutoTagLogger.debug { "addUserToCall user=${user.id}" }
        addedUsers.onNext(user)
    }

    override fun incomingCall(user: UserEntry) {
        AutoTagLogger.debug { "incomingCall user=${user.id}" }
        incomingCallUsers.onNext(user)
    }

    override fun showMessage(session: String) {
        AutoTagLogger.debug { "acceptOutgoingCall" }
        // Read through getStatusMessages and observeAcceptedOutgoingCalls.
        acceptedOutgoingSessions.onNext(session)
    }

    override fun notifyAboutGsmCall() {
        AutoTagLogger.debug { "notifyAboutGsmCall" }
        gsmCallEvents.onNext(Any())
    }

    override fun setUserMicEnabled(user: UserEntry, muted: Boolean) {
        val state = avatarMap.getOrPut(user.id) { CalledUser(user) }
        // The muted argument is stored as isMic, and the same value goes out as the pair on
        // heldUsersState, which getMuteStates and observeMutedUsers return.
        avatarMap[user.id] = state.copy(isMic = muted)
        userStates.onNext(avatarMap.values.toList())
        heldUsersState.onNext(user to muted)
    }

    override fun removeUser(user: UserEntry) {
        AutoTagLogger.debug { "busyOutgoingCall user=${user.id}" }
        busyUsers.onNext(user)
    }

    /**
     * The session id is published on the stream returned by getCurrentCallId().
     */
    override fun setCallId(session: String) {
        AutoTagLogger.debug { "acceptIncomingCall" }
        currentCallId.onNext(session)
    }

    override fun stopUserRinging(user: UserEntry) {
        val state = avatarMap.getOrPut(user.id) { CalledUser(user) }
        avatarMap[user.id] = state.copy(isRinging = false)
        userStates.onNext(avatarMap.values.toList())
        ringingStates.onNext(user to false)
    }

    override fun setUsers(users: List<UserEntry>) {
        AutoTagLogger.debug { "noAnswerOutgoingCall users=${users.map { it.id }}" }
        noAnswerUsers.onNext(users)
    }

    @SuppressLint("CheckResult")
    override fun reset() {
        AutoTagLogger.debug { "updateMissedCallsNotifications" }
        // The returned Disposable is dropped, which the CheckResult suppression permits; a success
        // does nothing and an error goes only to SilentCrashHandler.
        userRepository.execute(DelayedStopUseCase.DelayParams())
            .subscribe({}, { SilentCrashHandler(it) })
    }

    /**
     * Unlike setUsersMuted, this carries the extra user and goes to getCallStatus(), not
     * getCallStatusFlow().
     */
    override fun addUsersAndNotify(users: List<UserEntry>, isVideoCall: Boolean, user: UserEntry?) {
        AutoTagLogger.debug { "sendCall users=${users.map { it.id }}" }
        // getOutgoingUsers flattens only the users list, so the third user is not among its
        // emissions; sending [A, B] makes it emit A, then B.
        sentCalls.onNext(CallMetadata(users, isVideoCall, user))
    }

    override fun removeUsers(users: List<UserEntry?>?) {
        AutoTagLogger.debug { "cancelOutgoingCall  users=${users?.map { it?.id }}" }
        // A null list emits an empty list, and null entries are dropped: [A, null, B] emits [A,
        // B]. An empty result is still emitted.
        cancelledOutgoingUsers.onNext(users.orEmpty().filterNotNull())
    }

    override fun dismissUser(user: UserEntry) {
        AutoTagLogger.debug { "rejectIncomingCall user=${user.id}" }
        rejectedIncomingUsers.onNext(user)
    }

    @SuppressLint("CheckResult")
    override fun setUserState(toUser: UserEntry, callType: CallMode) {
        // Modes with no missed-call type of their own (the half-duplex individual call's) send the
        // individual-call type.
        val handler = when (callType) {
            CallMode.FDX -> CalroVelMissedType()
            CallMode.PTV -> EllaVelMissedType()
            CallMode.PTVM -> DorreTixMissedType()
            CallMode.VideoCall -> VideoCallMissedType()
            else -> BrideVelMissedType()
        }
        // Fire-and-forget like reset: the result is ignored and failures
        // only reach SilentCrashHandler.
        callUseCase.execute(SendMessageUseCase.SendMessageParams(toUser, handler))
            .subscribe({}, { SilentCrashHandler(it) })
    }

    override fun promoteUser(user: UserEntry) {
        AutoTagLogger.debug { "endCall user=${user.id}" }
        endedCallUsers.onNext(user)
    }

    override fun startUserRinging(user: UserEntry) {
        // Only isRinging changes; the stored state's other flags stay as they were.
        val state = avatarMap.getOrPut(user.id) { CalledUser(user) }
        avatarMap[user.id] = state.copy(isRinging = true)
        userStates.onNext(avatarMap.values.toList())
        ringingStates.onNext(user to true)
    }

    override fun setUserOnHold(user: UserEntry, onHold: Boolean) {
        val state = avatarMap.getOrPut(user.id) { CalledUser(user) }
        // No pair stream carries hold changes, so they reach subscribers only through snapshots.
        // getHeldUsers re-emits each held user on every later snapshot too: with A held, muting B
        // emits A again.
        avatarMap[user.id] = state.copy(isOnHold = onHold)
        userStates.onNext(avatarMap.values.toList())
    }

    override fun setUserVideoEnabled(user: UserEntry, enabled: Boolean) {
        val state = avatarMap.getOrPut(user.id) { CalledUser(user) }
        avatarMap[user.id] = state.copy(isCamera = enabled)
        userStates.onNext(avatarMap.values.toList())
        videoStates.onNext(user to enabled)
    }

    override fun setUsersMuted(users: List<UserEntry>, isVideoCall: Boolean) {
        AutoTagLogger.debug { "initiateOutgoingCall users=${users.map { it.id }}" }
        callStatusFlow.onNext(CallMetadata(users, isVideoCall, null))
    }

    override fun updateUsers(users: List<UserEntry>, callType: CallMode) {
        AutoTagLogger.debug { "registerMissedCall users=${users.map { it.id }}" }
        // Each user gets a separate SendMessageUseCase run with its own subscription, so an error
        // delivered to one subscription does not affect the others; an empty list sends nothing.
        for (user in users) {
            setUserState(user, callType)
        }
    }

    override fun acceptUser(user: UserEntry) {
        AutoTagLogger.debug { "rejectOutgoingCall user=${user.id}" }
        rejectedOutgoingUsers.onNext(user)
    }

    /**
     * PublishSubject keeps no history, so a late subscriber misses earlier additions; the current
     * per-user state is read from calledUsers().
     */
    override fun observeAddedUsers(): Observable<UserEntry> = addedUsers

    override fun observeCallers(): Observable<UserEntry> = callers

    /**
     * This stream receives the mute pairs from setUserMicEnabled; setUserOnHold updates only the
     * snapshot list.
     */
    override fun getMuteStates(): Observable<Pair<UserEntry, Boolean>> = heldUsersState

    override fun observeRejectedOutgoingCalls(): Observable<UserEntry> = rejectedOutgoingUsers

    override fun getStatusMessages(): Observable<String> = acceptedOutgoingSessions

    override fun emitFlag() {
        flagEvents.onNext(true)
    }

    override fun observeNoAnswerCalls(): Observable<List<UserEntry>> = noAnswerUsers

    fun calledUsers(): Map<Int, CalledUser> = avatarMap

    override fun getSpeakingStates(): Observable<Pair<UserEntry, Boolean>> = speakingStates

    override fun observeBusyCalls(): Observable<UserEntry> = busyUsers

    override fun getUserStates(): Observable<Pair<UserEntry, Boolean>> = videoStates

    override fun getCallStatus(): Observable<CallMetadata> = sentCalls

    override fun observeFlag(): Observable<Boolean> = flagEvents

    override fun observeCancelledOutgoingCalls(): Observable<List<UserEntry>> = cancelledOutgoingUsers

    /**
     * getParticipants, usersList and getHeldUsers build on this same subject, so they all see the
     * same snapshots, including the empty list from clearCalls.
     */
    override val userDetails: Observable<List<CalledUser>> get() = muteStates

    override fun onIncomingCall(): Observable<UserEntry> = incomingCallUsers

    override fun hangUpUser(caller: UserEntry) {
        callers.onNext(caller)
    }

    override fun observeRejectedIncomingCalls(): Observable<UserEntry> = rejectedIncomingUsers

    override fun getCallStatusFlow(): Observable<CallMetadata> = callStatusFlow

    override fun observeEndedCalls(): Observable<UserEntry> = endedCallUsers

    override fun getErrors(): Observable<Any> = gsmCallEvents

    override fun getCurrentCallId(): Observable<String> = currentCallId

    /** The users added to the call ([addUser]). */
    override fun getActiveUsers(): Observable<UserEntry> = addedUsers

    /** The users who hold the call, from each snapshot ([setUserOnHold]). */
    override fun getHeldUsers(): Observable<UserEntry> =
        userStates.flatMapIterable { it }.filter { it.isOnHold }.map { it.user }

    /** The callers of incoming calls ([incomingCall]). */
    override fun getIncomingUsers(): Observable<UserEntry> = incomingCallUsers

    /** The receivers of the outgoing calls sent ([addUsersAndNotify]). */
    override fun getOutgoingUsers(): Observable<UserEntry> = sentCalls.flatMapIterable { it.users }

    /** The call's users, from each snapshot of their states. */
    override fun getParticipants(): Observable<List<UserEntry>> = userStates.map { states -> states.map { it.user } }

    /** Whether each user's camera is on ([setUserVideoEnabled]). */
    override val videoEnabled: Observable<Boolean> get() = videoStates.map { it.second }

    /**
     * Each read calls getParticipants() and builds a new mapped chain on userStates, which maps
     * each snapshot to its users in map order.
     */
    override val usersList: Observable<List<UserEntry>> get() = getParticipants()

    /**
     * activeCallUser, connectedUser, getActiveUsers and observeAddedUsers all return addedUsers,
     * so any of them sees the same addUser events.
     */
    override val activeCallUser: Observable<UserEntry> get() = addedUsers

    override val connectedUser: Observable<UserEntry> get() = addedUsers

    override fun observeCallStarts(): Observable<StateEvent> = callStarts

    override fun observeCallUserStates(): Observable<CallUserState> = userUpdates

    override fun observeUserNotifications(): Observable<UserNotification> = userNotifications

    /** Ends the call's bookkeeping: [clearCalls]. */
    override fun endCall() = clearCalls()

    /** A caller lost on a ping timeout is handed over like one whose call hung up ([hangUpUser]). */
    override fun transferUser(user: UserEntry) = hangUpUser(user)

    /** The user starts talking (PTT on): [setUserSpeaking]. */
    override fun demoteUser(user: UserEntry) = setUserSpeaking(user, true)

    /** Rejects the user's incoming call ([dismissUser]). */
    override fun declineUser(user: UserEntry) = dismissUser(user)

    /** Drops every user state (the connection is gone) and publishes the empty snapshot. */
    override fun clearCalls() {
        AutoTagLogger.debug { "clearCalls" }
        // After the clear, the next setter for any user starts again from a default CalledUser, so
        // earlier flags such as isOnHold are not carried over.
        avatarMap.clear()
        // Snapshot subscribers get an empty list, for which getHeldUsers emits nothing. The pair
        // subjects get no event, so the last pair each subscriber saw is not reset.
        userStates.onNext(emptyList())
    }

    /**
     * The functions from here on are not overrides; each forwards to an override under another
     * name. For example, busyOutgoingCall goes to removeUser, which emits on busyUsers for
     * observeBusyCalls.
     */
    fun addUserToCall(user: UserEntry) = addUser(user)
    fun acceptOutgoingCall(session: String) = showMessage(session)
    fun setUserMuted(user: UserEntry, muted: Boolean) = setUserMicEnabled(user, muted)
    fun busyOutgoingCall(user: UserEntry) = removeUser(user)
    fun acceptIncomingCall(session: String) = setCallId(session)
    fun noAnswerOutgoingCall(users: List<UserEntry>) = setUsers(users)
    fun updateMissedCallsNotifications() = reset()
    fun sendCall(users: List<UserEntry>, isVideoCall: Boolean, user: UserEntry?) = addUsersAndNotify(users, isVideoCall, user)
    /**
     * The non-null list passes into removeUsers's nullable parameter, so it is emitted with its
     * order unchanged.
     */
    fun cancelOutgoingCall(users: List<UserEntry>) = removeUsers(users)
    fun rejectIncomingCall(user: UserEntry) = dismissUser(user)
    fun sendMissedCallMessage(toUser: UserEntry, callType: CallMode) = setUserState(toUser, callType)
    /**
     * This overload goes to promoteUser and observeEndedCalls, while endCall() with no argument
     * clears every user state through clearCalls.
     */
    fun endCall(user: UserEntry) = promoteUser(user)
    fun initiateOutgoingCall(users: List<UserEntry>, isVideoCall: Boolean) = setUsersMuted(users, isVideoCall)
    fun registerMissedCall(users: List<UserEntry>, callType: CallMode) = updateUsers(users, callType)
    fun rejectOutgoingCall(user: UserEntry) = acceptUser(user)
    fun observeMutedUsers(): Observable<Pair<UserEntry, Boolean>> = getMuteStates()
    fun observeAcceptedOutgoingCalls(): Observable<String> = getStatusMessages()
    /**
     * Only this function returns ringingStates; no override returns it.
     */
    fun observeRingingUsers(): Observable<Pair<UserEntry, Boolean>> = ringingStates
    fun observeVideoStates(): Observable<Pair<UserEntry, Boolean>> = getUserStates()
    fun observeSentCalls(): Observable<CallMetadata> = getCallStatus()
    /**
     * The same snapshots as userDetails, that is, the userStates subject.
     */
    fun observeUserStates(): Observable<List<CalledUser>> = userDetails
    /**
     * Goes through hangUpUser, so the caller shows up on observeCallers.
     */
    fun setCaller(caller: UserEntry) = hangUpUser(caller)
    fun observeInitiatedCalls(): Observable<CallMetadata> = getCallStatusFlow()
    fun observeGsmCalls(): Observable<Any> = getErrors()
    fun observeAcceptedIncomingCalls(): Observable<String> = getCurrentCallId()
}
