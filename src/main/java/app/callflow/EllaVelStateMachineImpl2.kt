package app.callflow

import app.analytics.AutoTagLogger
import app.call2.CallEventDispatcher
import app.call2.CallListener
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import app.call6.CallManager2.CallMode
import app.diff2.SchedulerProvider
import app.model2.UserEntry
import app.state.timed.TimedStateMachine
import call.control.CallController
import call.control.ChannelController
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * State machine of the push-to-video-multi (PtvM) call. The states are inner classes sharing this
 * instance's handler, stateMachine and listener; only one is current at a time, through
 * stateMachine. Idle -> [OutgoingCallState] (UserListEvent) or [IncomingCallState] (UserHolder);
 * outgoing -> [EmergencyCallState] (the receivers ring) -> [ActiveCallState] once the first
 * receiver's channel is prepared; incoming -> [ActiveCallState] once the caller's channel is.
 */
class EllaVelStateMachineImpl2(
    override val handler: CallParticipantController,
    val stateMachine: CallStateMachine,
    override val listener: CallListener,
    val callConnectionRepository: ChannelController,
    val userProvider: CallController,
    private val schedulerProvider: SchedulerProvider,
) : CallEventDispatcher {

    init {
        log { "init" }
        // The handlers that open a session from idle; stop clears them.
        stateMachine.machine.addSessionFinishedState(TAG) { state ->
            state.onSet { }
            state.event(UserListEvent::class, OnStateUpdate(this))
            state.event(UserHolder::class, OnSetStartAction(this))
            state.event(app.callflow.IncomingCallState::class) { request -> setState(IncomingCallState(request.user)) }
        }
    }

    /** Every session state goes on to the active call when an active-call request is sent. */
    open inner class BaseState(timerScheduler: Scheduler = schedulerProvider.computation2()) :
        TimedStateMachine(timerScheduler) {
        init {
            event(app.callflow.ActiveCallState::class) { request ->
                setState(ActiveCallState(request.receivers.toMutableList(), request.initial))
            }
        }
    }

    /** Outgoing call placed to [receivers], waiting for them to ring. */
    open inner class OutgoingCallState(val receivers: List<UserEntry>) : BaseState() {
        init {
            onSet(SetUsersActiveAction(this@EllaVelStateMachineImpl2, receivers))
            // The receivers must ring within the call timeout, or the call is given up.
            timeout(CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = UserEvent::class,
                action = { setState(EmergencyCallState(receivers)) },
                timeoutAction = ConnectUsersAction(this@EllaVelStateMachineImpl2, receivers)
            )
            event(EmptyMarker::class, EmergencyAction(this@EllaVelStateMachineImpl2, receivers))
            event(EmptyMarkerB::class, OcCallAction(this@EllaVelStateMachineImpl2, receivers))
        }
    }

    /** The outgoing state entered from idle with the users of a UserListEvent. */
    inner class UsersChangedEvent(users: List<UserEntry>) : OutgoingCallState(users)

    /** Incoming call from [caller], ringing here. */
    inner class IncomingCallState(val caller: UserEntry) : BaseState() {
        init {
            onSet(ReceiverSetAction(this@EllaVelStateMachineImpl2, this))
            onSet { listener.incomingCall(caller) }
            event(UserStateChange::class, EventStopAction(this@EllaVelStateMachineImpl2, this))
            event(UserRefHolder::class, ReceiverStateHandler(this@EllaVelStateMachineImpl2, this))
            event(UserRefHolderB::class, DynamicCallHandler(this@EllaVelStateMachineImpl2, this))
            event(UserFlagEvent::class, CameraEventHandler(this@EllaVelStateMachineImpl2))
            event(MicEvent::class, MicEventHandler(this@EllaVelStateMachineImpl2))
        }
    }

    /** Outgoing call ringing at [receivers]; an accept must come within the ringing timeout. */
    inner class EmergencyCallState(val receivers: List<UserEntry>) : BaseState() {
        init {
            log(ReceiversInitLog(this))
            timeout(RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = UserRefHolder::class,
                action = StateForwardAction(this@EllaVelStateMachineImpl2, this),
                timeoutAction = AcceptCleanupAction(this@EllaVelStateMachineImpl2, this)
            )
            event(UserStateChange::class, StopHandler(this@EllaVelStateMachineImpl2, this))
            event(UserRefHolder::class, AcceptHandler(this@EllaVelStateMachineImpl2, this))
            event(UserRefHolderB::class, ChannelHandler(this, this@EllaVelStateMachineImpl2))
        }
    }

    /** A state holding the call's participants. */
    open inner class ActiveUsersContext(val users: MutableList<UserEntry>) : BaseState()

    /** The running call with [users]; [restore] is true on the side that placed the call. */
    inner class ActiveCallState(users: MutableList<UserEntry>, restore: Boolean) : ActiveUsersContext(users) {
        init {
            onSet(StartCallAction(this@EllaVelStateMachineImpl2, restore, this, users))
            event(EmptyEvent::class, RestoreCallAction(this@EllaVelStateMachineImpl2, restore))
            event(UserStateChange::class, StopUsersAction(this@EllaVelStateMachineImpl2, users, restore, this))
            event(UserSingleEvent::class, RecvCameraAction(this@EllaVelStateMachineImpl2))
            event(UserOnlyEvent::class, OnReleaseUpdate(this@EllaVelStateMachineImpl2))
            event(AcceptFlagEvent::class, UpdateUsersAction(this@EllaVelStateMachineImpl2, users))
            event(UserFlagEvent::class, FlowAction(this@EllaVelStateMachineImpl2))
            event(ReceiverFlagEvent::class, UpdateUsersActionB(this@EllaVelStateMachineImpl2, users))
            event(MicEvent::class, SendMicAction(this@EllaVelStateMachineImpl2))
            event(EmptyMarkerB::class, ConnectUsersAction2(this@EllaVelStateMachineImpl2, restore, users))
            event(BooleanEvent::class, RemoveUserAction(this, this@EllaVelStateMachineImpl2))
        }

        /** As the push-to-video and full-duplex sessions end: the own user's call ends on the listener, whose reset takes him back. */
        override fun stop() {
            super.stop()
            listener.promoteUser(localUser)
        }
    }

    /** The user whose call [owner] stops. */
    inner class UserStopContext(val user: UserEntry) {
        val owner: EllaVelStateMachineImpl2
            get() = this@EllaVelStateMachineImpl2
    }

    internal fun setState(state: TimedStateMachine) {
        stateMachine.setState(state)
    }

    val localUser: UserEntry
        get() = userProvider.getCurrentUser()

    /**
     * Ends the call for [users] because a call of higher priority came: they are cancelled,
     * removed from the listener and recorded as missed.
     */
    fun applyUsers(users: List<UserEntry>) {
        stateMachine.stop()
        handler.cancelCallUsers(users)
        listener.removeUsers(users)
        notifyListenerPtvm(this, listener, users)
    }

    /**
     * Clears the idle handlers first, so events fired during the stop start no new session.
     */
    override fun stop() {
        log { "stop" }
        stateMachine.machine.removeSessionFinishedState(TAG)
        if (stateMachine.currentState is BaseState) {
            stateMachine.stop()
        }
    }

    override val currentStateObservable: Observable<TimedStateMachine>
        get() = stateMachine.currentStateObservable

    /**
     * The state is set first, so the accept that follows is handled by the new incoming state.
     */
    override fun fireIncomingAcceptEvent(userEntry: UserEntry, isEmergencyCall: Boolean) {
        setState(IncomingCallState(userEntry))
        stateMachine.fire(UserRefHolder(userEntry))
    }

    override fun fireIncomingCall(userEntry: UserEntry, isEmergencyCall: Boolean) = stateMachine.fire(UserHolder(userEntry))

    override fun fireOutgoingCall(userEntries: List<UserEntry>, isEmergencyCall: Boolean) = stateMachine.fire(UserListEvent(userEntries))

    override fun fireRinging(userEntry: UserEntry) = stateMachine.fire(UserEvent(userEntry))

    override fun fireAcceptEvent(userEntry: UserEntry?) = stateMachine.fire(UserRefHolder(userEntry))

    override fun fireChannelPreparedEvent(userEntry: UserEntry) = stateMachine.fire(UserRefHolderB(userEntry))

    override fun fireStopEvent(sender: UserEntry?, err: Boolean, produceGSM: Boolean) =
        stateMachine.fire(UserStateChange(sender, err, produceGSM))

    override fun fireStopRingingEvent(userEntry: UserEntry) = Unit

    override fun fireSendCamera(isEnabled: Boolean) = stateMachine.fire(AcceptFlagEvent(isEnabled))

    override fun fireSendMic(isEnabled: Boolean) = stateMachine.fire(ReceiverFlagEvent(isEnabled))

    override fun fireReceiveCameraOnEvent(sender: UserEntry) = stateMachine.fire(UserFlagEvent(sender, true))

    override fun fireReceiveCameraOffEvent(sender: UserEntry) = stateMachine.fire(UserFlagEvent(sender, false))

    override fun fireReceiveMicOnEvent(sender: UserEntry) = stateMachine.fire(MicEvent(sender, true))

    override fun fireReceiveMicOffEvent(sender: UserEntry) = stateMachine.fire(MicEvent(sender, false))

    override fun fireSendPttOnEvent() = Unit

    override fun fireSendPttOffEvent() = stateMachine.fire(BooleanEvent())

    override fun fireReceivePttOnEvent(sender: UserEntry) = stateMachine.fire(UserSingleEvent(sender))

    override fun fireReceivePttOffEvent(sender: UserEntry) = stateMachine.fire(UserOnlyEvent(sender))

    override fun firePing(userEntry: UserEntry) = Unit

    override fun firePong(userEntry: UserEntry) = Unit

    override fun fireGsmCall() = stateMachine.fire(EmptyMarkerB())

    override fun fireEmergencyCall() = stateMachine.fire(EmptyMarker())

    override fun fireUpdateActiveUsersEvent(activeUser: List<UserEntry>) = stateMachine.fire(ActiveUsersEvent(activeUser))

    /**
     * Each line is prefixed with the local user's id, read when the line is logged.
     */
    fun log(msg: () -> Any): Int {
        return AutoTagLogger.debug { "[${localUser.userId}] ${msg()}" }
    }

    companion object {
        private val TAG = EllaVelStateMachineImpl2::class.java.simpleName

        const val CALL_TIMEOUT_IN_SECONDS = 5L

        const val RINGING_TIMEOUT_IN_SECONDS = 5L

        fun applyUsers(owner: EllaVelStateMachineImpl2, participants: List<UserEntry>) = owner.applyUsers(participants)

        fun getLocalUser(owner: EllaVelStateMachineImpl2): UserEntry = owner.localUser

        /** Records [users] in the listener in PtvM mode. */
        fun notifyListenerPtvm(owner: EllaVelStateMachineImpl2, listener: CallListener, users: List<UserEntry>) {
            listener.updateUsers(users, CallMode.PTVM)
        }
    }
}
