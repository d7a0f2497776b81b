/*
 * Wraps a shared call state machine so that one mode's calls move through outgoing ringing,
 * outgoing call, incoming ringing and started sessions. The init block adds handlers for outgoing,
 * incoming and ringing events to the machine's session-finished state under TAG. Each handler
 * object receives this instance, and the setters below install a new inner state that registers
 * its own handlers and timeouts when it is built. The public fire methods turn calls into events
 * on sipManager, and the current state decides which handler runs. stop() removes the TAG
 * registration and then stops the machine if a session state is active.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.analytics.AutoTagLogger
import app.call2.CallListener
import app.call6.CallManager2.CallMode
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import app.call3.CallInfoHolder
import app.call5.CallEvent
import app.diff2.SchedulerProvider
import app.model2.UserEntry
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine
import call.control.CallController
import call.control.ChannelController
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachine
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * Every collaborator is exposed internally so that handler objects built with this instance can
 * reach the machine, the listener and the repositories.
 */
internal class EllaVelStateMachineImpl(
    override val handler: CallParticipantController,
    internal val sipManager: CallStateMachine,
    internal val sipListener: CallListener,
    internal val callConnectionRepository: ChannelController,
    internal val callUserRepository: CallController,
    private val schedulerProvider: SchedulerProvider
) : EllaVelStateMachine {

    //region INITIALIZATION
    init {
        // log reads currentUser from callUserRepository, so that repository must already be able
        // to return a user while this class is being constructed.
        log { "init" }

        // The registration is keyed by TAG so that stop() can later remove it with
        // removeSessionFinishedState(TAG).
        sipManager.machine.addSessionFinishedState(TAG) { state ->
            state.onSet { }
            state.event(EllaVelStateMachine.EventOutgoingCall::class, OutgoingCallHandler(this))
            state.event(EllaVelStateMachine.EventIncomingCall::class, IncomingCallHandler(this))
            state.event(EllaVelStateMachine.EventRinging::class, RingingHandler(this))
        }
    }
    //endregion

    //region BASE SESSION STATE
    open inner class BaseSessionState(timerScheduler: Scheduler) :
        TimedStateMachine(timerScheduler) {

        /**
         * Kotlin runs this superclass init before each subclass init, so all four session states
         * get these registrations before their own handlers are added.
         */
        init {
            event(CallInfoHolder::class, CallEndedHandler(this@EllaVelStateMachineImpl))
            event(CalroVelStateMachine.EventIncomingCall::class, FdxIncomingCallHandler(this@EllaVelStateMachineImpl))
            // During a session, an incoming call event goes to HideIncomingCallHandler instead of
            // the IncomingCallHandler used in the finished state.
            event(EllaVelStateMachine.EventIncomingCall::class, HideIncomingCallHandler(this@EllaVelStateMachineImpl))
            event(CallEvent.OutgoingRinging::class, OutgoingRingingHandler(this@EllaVelStateMachineImpl))
        }

    }
    //endregion

    //region SESSION OUTGOING RINGING
    internal inner class SessionOutgoingRinging(
        val receivers: List<UserEntry>,
        timerScheduler: Scheduler = schedulerProvider.computation2()
    ) : BaseSessionState(timerScheduler) {

        init {
            log(OutgoingRingingInitLogMessage(this))

            // Waits RINGING_TIMEOUT_IN_SECONDS (5 s) for EventAccept. If it arrives, the accept
            // handler runs; if not, the timeout action runs. A separate accept handler instance is
            // also registered below.
            timeout(RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = EllaVelStateMachine.EventAccept::class,
                action = OutgoingRingingAcceptHandler(this@EllaVelStateMachineImpl, this),
                timeoutAction = OutgoingRingingTimeoutAction(this@EllaVelStateMachineImpl, this)
            )

            event(EllaVelStateMachine.EventStop::class, OutgoingRingingStopHandler(this@EllaVelStateMachineImpl, this))
            event(EllaVelStateMachine.EventAccept::class, OutgoingRingingAcceptHandler(this@EllaVelStateMachineImpl, this))
            event(EllaVelStateMachine.EventChannelPrepared::class, OutgoingRingingChannelPreparedHandler(this, this@EllaVelStateMachineImpl))
            event(EllaVelStateMachine.EventGsmCall::class, OutgoingRingingGsmCallHandler(this@EllaVelStateMachineImpl, this))
            event(EllaVelStateMachine.EventEmergencyCall::class, OutgoingRingingEmergencyCallHandler(this@EllaVelStateMachineImpl, this))
        }
    }
    //endregion

    //region SESSION OUTGOING CALL
    internal inner class SessionOutgoingCall(
        receivers: List<UserEntry>,
        timerScheduler: Scheduler = schedulerProvider.computation2()
    ) : BaseSessionState(timerScheduler) {

        init {
            // The action runs when this state becomes current and receives the same receivers list
            // as the handlers below.
            onSet(OutgoingCallSetAction(this@EllaVelStateMachineImpl, receivers))

            event(EllaVelStateMachine.EventStop::class, OutgoingCallStopHandler(this@EllaVelStateMachineImpl, receivers, this))

            // Waits CALL_TIMEOUT_IN_SECONDS (5 s) for EventRinging from a receiver before the
            // timeout action runs.
            timeout(CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = EllaVelStateMachine.EventRinging::class,
                action = OutgoingCallRingingHandler(this@EllaVelStateMachineImpl, receivers),
                timeoutAction = OutgoingCallTimeoutAction(this@EllaVelStateMachineImpl, receivers)
            )

            event(EllaVelStateMachine.EventGsmCall::class, OutgoingCallGsmHandler(this@EllaVelStateMachineImpl, receivers))
            event(EllaVelStateMachine.EventEmergencyCall::class, OutgoingCallEmergencyHandler(this@EllaVelStateMachineImpl, receivers))
        }

        internal fun receiverCancelRinging(
            user: UserEntry,
            missed: Boolean,
            accepted: Boolean
        ) {
            log(ReceiverCancelRingingLogMessage(missed, accepted))

            // missed is checked first, so when missed and accepted are both true only the
            // remove-and-record branch runs. When neither is true, nothing happens. Both branches
            // pass the single user to registerMissedCall.
            when {
                missed -> {
                    sipListener.removeUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }
                accepted -> {
                    sipListener.acceptUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }
                else -> {
                }
            }
        }
    }
    //endregion

    //region SESSION INCOMING RINGING
    internal inner class SessionIncomingRinging(
        val caller: UserEntry,
        timerScheduler: Scheduler = schedulerProvider.computation2()
    ) : BaseSessionState(timerScheduler) {

        init {
            onSet(RingingSetHandler(this@EllaVelStateMachineImpl, this))

            event(EllaVelStateMachine.EventStop::class, StopHandler(this@EllaVelStateMachineImpl, this))
            event(EllaVelStateMachine.EventAccept::class, AcceptHandler(this@EllaVelStateMachineImpl, this))
            event(EllaVelStateMachine.EventRecvCamera::class, RecvCameraHandler(this@EllaVelStateMachineImpl))
            event(EllaVelStateMachine.EventRecvMic::class, RecvMicHandler(this@EllaVelStateMachineImpl))
            event(EllaVelStateMachine.EventChannelPrepared::class, ChannelPreparedHandler(this@EllaVelStateMachineImpl, this))
            event(EllaVelStateMachine.EventGsmCall::class, GsmCallHandler(this@EllaVelStateMachineImpl, this))
        }

        /**
         * The machine is stopped before the call for this user is cancelled through the
         * participant controller.
         */
        internal fun stopIncomingCall(user: UserEntry) {
            sipManager.stop()
            handler.cancelCall(user)
        }
    }
    //endregion

    //region SESSION STARTED
    internal inner class SessionStarted(
        users: List<UserEntry>,
        isIncoming: Boolean,
        timerScheduler: Scheduler = schedulerProvider.computation2()
    ) : BaseSessionState(timerScheduler) {

        init {
            onSet(SessionStartedAction(this@EllaVelStateMachineImpl, isIncoming, this, users))

            event(EllaVelStateMachine.EventRestoreCall::class, SessionStartedRestoreCallHandler(this@EllaVelStateMachineImpl, isIncoming))
            event(EllaVelStateMachine.EventStop::class, SessionStartedStopHandler(this@EllaVelStateMachineImpl, users, isIncoming, this))
            // The window is PING_INTERVAL_IN_SECONDS * 5 = 2 * 5 = 10 s, or five ping intervals.
            // An EventPing within it runs the ping handler, and otherwise the timeout action runs
            // for users.
            timeout(
                PING_INTERVAL_IN_SECONDS * 5, TimeUnit.SECONDS,
                event = EllaVelStateMachine.EventPing::class,
                action = SessionStartedPingHandler(),
                timeoutAction = SessionStartedPingTimeout(this@EllaVelStateMachineImpl, users)
            )

            event(EllaVelStateMachine.EventRecvPttOn::class, SessionStartedPttOn(this@EllaVelStateMachineImpl))
            event(EllaVelStateMachine.EventRecvPttOff::class, SessionStartedPttOff(this@EllaVelStateMachineImpl))
            event(EllaVelStateMachine.EventSendCamera::class, SessionStartedCameraSend(this@EllaVelStateMachineImpl, users))
            event(EllaVelStateMachine.EventRecvCamera::class, SessionStartedCameraRecv(this@EllaVelStateMachineImpl))
            event(EllaVelStateMachine.EventSendMic::class, SessionStartedSendMicHandler(this@EllaVelStateMachineImpl, users))
            event(EllaVelStateMachine.EventRecvMic::class, SessionStartedRecvMicHandler(this@EllaVelStateMachineImpl))
            event(EllaVelStateMachine.EventGsmCall::class, SessionStartedGsmCallHandler(this@EllaVelStateMachineImpl, isIncoming, users))
        }

        /**
         * аналог [SessionOutgoingCall.receiverCancelRinging]
         */
        internal fun receiverCancelRinging(
            user: UserEntry,
            missed: Boolean,
            accepted: Boolean
        ) {
            log(SessionStartedCancelRingingLog(missed, accepted))

            // Same branch order as the outgoing-call version: missed wins over accepted, and
            // neither flag means no action.
            when {
                missed -> {
                    sipListener.removeUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }
                accepted -> {
                    sipListener.acceptUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }
                else -> {
                }
            }
        }

        override fun stop() {
            log(SessionStartedStopLog)

            // The base stop runs first, and then the current user, read fresh from
            // callUserRepository, is passed to promoteUser.
            super.stop()
            sipListener.promoteUser(currentUser)
        }
    }
    //endregion

    //region COMMON METHODS
    /**
     * Останавливает звонок из-за более приоритетного вызова
     */
    internal fun stopByHigherPriorityCall(users: List<UserEntry>) {
        // The machine is stopped first, and then the users are cancelled, removed from the
        // listener and recorded through registerMissedCall. stopOutgoingCall below does only the
        // first two steps.
        sipManager.stop()
        handler.cancelCallUsers(users)
        sipListener.removeUsers(users)
        registerMissedCall(sipListener, users)
    }

    /**
     * Останавливает исходящий вызов
     */
    internal fun stopOutgoingCall(users: List<UserEntry>) {
        sipManager.stop()
        handler.cancelCallUsers(users)
    }
    //endregion

    //region PUBLIC API
    override fun fireIncomingAcceptEvent(caller: UserEntry, logPacket: Boolean) {
        // The incoming ringing state must be set before EventAccept fires, so that the accept
        // reaches the AcceptHandler registered by that state.
        sipManager.setState(SessionIncomingRinging(caller))
        sipManager.fire(EllaVelStateMachine.EventAccept(caller))
    }

    /**
     * Each setter builds a new state object whose init registers handlers and timeouts on a fresh
     * computation2() scheduler. State objects are never reused.
     */
    internal fun setIncomingRingingState(caller: UserEntry) {
        sipManager.setState(SessionIncomingRinging(caller))
    }

    internal fun setOutgoingRingingState(receivers: List<UserEntry>) {
        sipManager.setState(SessionOutgoingRinging(receivers))
    }

    internal fun setOutgoingCallState(receivers: List<UserEntry>) {
        sipManager.setState(SessionOutgoingCall(receivers))
    }

    internal fun setStartedState(users: List<UserEntry>, isIncoming: Boolean) {
        sipManager.setState(SessionStarted(users, isIncoming))
    }

    override fun stop() {
        log(EllaVelStateMachineStopLog)
        // The session-finished registration is removed first, so the machine no longer routes
        // outgoing, incoming or ringing events to this instance.
        sipManager.machine.removeSessionFinishedState(TAG)
        // The machine is stopped only when one of the four session states is current. For any
        // other state, the when has no matching branch and does nothing.
        when (val state = sipManager.currentState) {
            is SessionOutgoingRinging -> {
                sipManager.stop()
            }

            is SessionStarted -> {
                sipManager.stop()
            }

            is SessionIncomingRinging -> {
                sipManager.stop()
            }

            is SessionOutgoingCall -> {
                sipManager.stop()
            }
        }
    }
    //endregion

    override fun fire(event: CallCommand) = sipManager.fire(event)

    /**
     * Pongs fire no event in this mode, unlike firePing.
     */
    override fun firePong(user: UserEntry) {}

    //region COMMON METHODS
    override val currentStateObservable: Observable<TimedStateMachine>
        get() = sipManager.currentStateObservable

    override val listener: CallListener
        get() = sipListener

    override fun fireRinging(sender: UserEntry) = sipManager.fire(EllaVelStateMachine.EventRinging(sender))
    /**
     * Stop-ringing, send-PTT on/off and active-user updates also return Unit and fire nothing.
     */
    override fun fireStopRingingEvent(receiver: UserEntry) = Unit

    override fun fireSendCamera(isOn: Boolean) = sipManager.fire(EllaVelStateMachine.EventSendCamera(isOn))

    /**
     * Camera on and off share EventRecvCamera and differ only in the boolean flag, as the mic
     * methods do with EventRecvMic.
     */
    override fun fireReceiveCameraOnEvent(user: UserEntry) = sipManager.fire(EllaVelStateMachine.EventRecvCamera(user, true))

    override fun fireReceiveCameraOffEvent(user: UserEntry) = sipManager.fire(EllaVelStateMachine.EventRecvCamera(user, false))

    override fun fireSendPttOnEvent() = Unit

    override fun fireSendPttOffEvent() = Unit

    override fun fireSendMic(isOn: Boolean) = sipManager.fire(EllaVelStateMachine.EventSendMic(isOn))

    override fun fireReceivePttOnEvent(user: UserEntry) = sipManager.fire(EllaVelStateMachine.EventRecvPttOn(user))

    override fun fireReceivePttOffEvent(user: UserEntry) = sipManager.fire(EllaVelStateMachine.EventRecvPttOff(user))

    override fun fireReceiveMicOnEvent(user: UserEntry) = sipManager.fire(EllaVelStateMachine.EventRecvMic(user, true))

    override fun fireReceiveMicOffEvent(user: UserEntry) = sipManager.fire(EllaVelStateMachine.EventRecvMic(user, false))

    /**
     * The user may be null, and the event carries it as given.
     */
    override fun fireAcceptEvent(user: UserEntry?) = sipManager.fire(EllaVelStateMachine.EventAccept(user))

    override fun fireChannelPreparedEvent(receiver: UserEntry) = sipManager.fire(EllaVelStateMachine.EventChannelPrepared(receiver))

    /**
     * The user may be null. The missed and accepted flags decide the branch taken by
     * receiverCancelRinging in the outgoing-call and started states.
     */
    override fun fireStopEvent(user: UserEntry?, missed: Boolean, accepted: Boolean) = sipManager.fire(EllaVelStateMachine.EventStop(user, missed, accepted))

    /**
     * Only receivers go into the event, so isPrivateCall does not affect it. fireIncomingCall
     * behaves the same way.
     */
    override fun fireOutgoingCall(receivers: List<UserEntry>, isPrivateCall: Boolean) = sipManager.fire(EllaVelStateMachine.EventOutgoingCall(receivers))

    override fun fireIncomingCall(sender: UserEntry, isPrivateCall: Boolean) = sipManager.fire(EllaVelStateMachine.EventIncomingCall(sender))

    override fun firePing(receiver: UserEntry) = sipManager.fire(EllaVelStateMachine.EventPing(receiver))

    override fun fireEmergencyCall() = sipManager.fire(EllaVelStateMachine.EventEmergencyCall())

    override fun fireGsmCall() = sipManager.fire(EllaVelStateMachine.EventGsmCall())

    override fun fireUpdateActiveUsersEvent(users: List<UserEntry>) = Unit

    /**
     * The user is fetched from callUserRepository on every access rather than cached.
     */
    internal val currentUser: UserEntry
        get() = callUserRepository.getCurrentUser()

    /**
     * Both missed and accepted users are reported here through updateUsers with CallMode.PTV.
     */
    internal fun registerMissedCall(listener: CallListener, users: List<UserEntry>) {
        listener.updateUsers(users, CallMode.PTV)
    }

    /**
     * The user id is read and msg() is called inside the lambda passed to AutoTagLogger.debug.
     * With userId 42 and msg "init", the text is "[42] init".
     */
    fun log(msg: () -> String): Int {
        return AutoTagLogger.debug { "[${currentUser.userId}] ${msg()}" }
    }
    //endregion

    companion object {
        /**
         * The simple class name keys this instance's session-finished registration.
         */
        private val TAG = EllaVelStateMachineImpl::class.java.simpleName

        /**
         * Used by SessionOutgoingCall as its wait for EventRinging.
         */
        const val CALL_TIMEOUT_IN_SECONDS = 5L

        /**
         * Used by SessionOutgoingRinging as its wait for EventAccept.
         */
        const val RINGING_TIMEOUT_IN_SECONDS = 5L

        /**
         * SessionStarted multiplies this by 5 to get its 10 s ping window.
         */
        const val PING_INTERVAL_IN_SECONDS = 2L

        const val DYNAMIC_CHANNEL_NAME = "ptv call #"
    }
}
