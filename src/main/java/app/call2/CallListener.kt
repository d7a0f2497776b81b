package app.call2

import app.model2.UserEntry
import app.call4.CalledUser
import app.call4.CallMetadata
import app.call4.CallUserState
import app.call6.CallManager2.CallMode
import io.reactivex.Observable

/**
 * Observable streams and commands for the users of one call.
 */
interface CallListener {
    fun getActiveUsers(): Observable<UserEntry>
    fun getHeldUsers(): Observable<UserEntry>
    fun getIncomingUsers(): Observable<UserEntry>
    fun getOutgoingUsers(): Observable<UserEntry>
    fun getCallStatus(): Observable<CallMetadata>
    /**
     * Each pair carries a user and whether the named state currently holds for them.
     */
    fun getUserStates(): Observable<Pair<UserEntry, Boolean>>
    fun getMuteStates(): Observable<Pair<UserEntry, Boolean>>
    fun getSpeakingStates(): Observable<Pair<UserEntry, Boolean>>
    fun getErrors(): Observable<Any>
    fun getStatusMessages(): Observable<String>
    val userDetails: Observable<List<CalledUser>>
    fun getCurrentCallId(): Observable<String>
    fun setCallId(callId: String)
    fun getParticipants(): Observable<List<UserEntry>>
    fun getCallStatusFlow(): Observable<CallMetadata>
    val videoEnabled: Observable<Boolean>
    val usersList: Observable<List<UserEntry>>
    val avatarMap: Map<Int, CalledUser>
    val activeCallUser: Observable<UserEntry>
    fun onIncomingCall(): Observable<UserEntry>
    val connectedUser: Observable<UserEntry>
    /**
     * Both the list and its elements may be null.
     */
    fun removeUsers(list: List<UserEntry?>?)
    fun setUsers(participants: List<UserEntry>)
    fun updateUsers(users: List<UserEntry>, state: CallMode)
    fun setUserState(user: UserEntry, state: CallMode)
    fun reset()
    fun endCall()
    fun removeUser(user: UserEntry)
    fun addUser(user: UserEntry)
    fun transferUser(user: UserEntry)
    fun hangUpUser(user: UserEntry)
    fun promoteUser(user: UserEntry)
    fun demoteUser(user: UserEntry)
    fun setUserMicEnabled(user: UserEntry, enabled: Boolean)
    fun setUserVideoEnabled(user: UserEntry, enabled: Boolean)
    fun setUsersMuted(users: List<UserEntry>, muted: Boolean)
    fun setUserOnHold(user: UserEntry, onHold: Boolean)
    fun setUserSpeaking(user: UserEntry, speaking: Boolean)
    fun acceptUser(entry: UserEntry)
    fun declineUser(user: UserEntry)
    fun dismissUser(user: UserEntry)
    fun clearCalls()
    /**
     * The optional user defaults to null when not given.
     */
    fun addUsersAndNotify(users: List<UserEntry>, notify: Boolean, user: UserEntry? = null)
    fun showMessage(message: String)
    /** Announces an incoming call from [user] to onIncomingCall() subscribers. */
    fun incomingCall(user: UserEntry)
    fun stopUserRinging(user: UserEntry)
    fun notifyAboutGsmCall()
    /** The users of an outgoing call that went unanswered. */
    fun observeNoAnswerCalls(): Observable<List<UserEntry>>
    /** The callers whose incoming call was rejected. */
    fun observeRejectedIncomingCalls(): Observable<UserEntry>
    /** Marks [user] as ringing (the counterpart of [stopUserRinging]). */
    fun startUserRinging(user: UserEntry)
    /** The users added to the call. */
    fun observeAddedUsers(): Observable<UserEntry>
    /** The callers handed over by the session. */
    fun observeCallers(): Observable<UserEntry>
    /** The users who rejected an outgoing call. */
    fun observeRejectedOutgoingCalls(): Observable<UserEntry>
    /** Signals that the call's actions should be refreshed ([observeFlag]). */
    fun emitFlag()
    /** The users who were busy for an outgoing call. */
    fun observeBusyCalls(): Observable<UserEntry>
    fun observeFlag(): Observable<Boolean>
    /** The users of an outgoing call the caller cancelled. */
    fun observeCancelledOutgoingCalls(): Observable<List<UserEntry>>
    /** The users whose call ended. */
    fun observeEndedCalls(): Observable<UserEntry>
    /** The busy replies to outgoing calls ([observeBusyCalls]), as the busy-call use case reads them. */
    fun getSingleItem(): Observable<UserEntry> = observeBusyCalls()
    /** The unanswered outgoing calls ([observeNoAnswerCalls]), as the no-answer use case reads them. */
    fun getPresetSync(): Observable<List<UserEntry>> = observeNoAnswerCalls()
    /** The called users with their states ([userDetails]), as the participant use case reads them. */
    fun getListenerIds(): Observable<List<CalledUser>> = userDetails
    /** The users whose active call was cancelled ([observeEndedCalls]), as the active-call-canceled use case reads them. */
    fun getSubjectItems(): Observable<UserEntry> = observeEndedCalls()
    /** The call starts ([StateEvent]) with the channel of their session. */
    fun observeCallStarts(): Observable<StateEvent>
    /** The state updates of the users ([CallUserState]) for the call. */
    fun observeCallUserStates(): Observable<CallUserState>
    /** The call notifications with the user each concerns. */
    fun observeUserNotifications(): Observable<UserNotification>

}
