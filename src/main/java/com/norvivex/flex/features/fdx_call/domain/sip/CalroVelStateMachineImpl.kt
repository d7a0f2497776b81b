/*
 * Drives a full-duplex call through its session states: handlers added to sipManager's
 * session-finished state under TAG open a session, and each session state (outgoing call, outgoing
 * ringing, started, incoming ringing) is an inner TimedStateMachine that sipManager holds as the
 * current state. The public fire* methods wrap their arguments in CalroVelStateMachine events and
 * pass them to sipManager, which dispatches them by the event classes the current state registered
 * in its init block. The set*State helpers build a fresh state object each time and hand it to
 * sipManager.setState. All states share sipManager, sipListener, handler and the scheduler
 * provider, and most teardown paths call sipManager.stop() before notifying handler and
 * sipListener and marking users through registerMissedCall.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.call2.CallListener
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import app.call3.CallInfoHolder
import app.call5.CallEvent
import app.call6.CallManager2.CallMode
import app.diff2.SchedulerProvider
import app.model2.UserEntry
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine
import call.control.CallController
import call.control.ChannelController
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * Full-duplex call state machine: the session states are inner classes sharing this instance's
 * sipManager, sipListener and handler; only one is current at a time, through sipManager.setState.
 */
internal class CalroVelStateMachineImpl(
    override val handler: CallParticipantController,
    internal val sipManager: CallStateMachine,
    internal val sipListener: CallListener,
    internal val callConnectionRepository: ChannelController,
    internal val callUserRepository: CallController,
    internal val schedulerProvider: SchedulerProvider,
) : CalroVelStateMachine {

    /**
     * Each idle handler is given this instance, so any state it builds shares this instance's
     * sipManager, listeners and scheduler provider.
     */
    init {
        logWithCurrentUser(InitLogMessage)
        // Registers under TAG the handlers that open a session from idle; stop removes them.
        sipManager.machine.addSessionFinishedState(TAG) { state ->
            state.onSet(NoOpAction)
            state.event(CalroVelStateMachine.EventOutgoingCall::class, OutgoingCallHandler(this))
            state.event(CalroVelStateMachine.EventIncomingCall::class, IncomingCallHandler(this))
            state.event(CalroVelStateMachine.EventRinging::class, RingingHandler(this))
        }
    }

    /**
     * Returns sipListener itself, so inner states that call listener and those that call
     * sipListener reach the same object.
     */
    override val listener: CallListener
        get() = sipListener

    /**
     * Registers the events that every session state reacts to. Kotlin runs this init before a
     * subclass init, so a subclass that registers the same event class does so after this one.
     * SessionOutgoingRinging and SessionIncomingRinging both do this with EventIncomingCall, and
     * which handler then applies is decided by TimedStateMachine.event.
     */
    open inner class BaseSessionState(scheduler: Scheduler) : TimedStateMachine(scheduler) {

        init {
            event(CallInfoHolder::class, BaseSessionResetHandler(this@CalroVelStateMachineImpl))
            event(CalroVelStateMachine.EventIncomingCall::class, BaseSessionIncomingCallHandler(this@CalroVelStateMachineImpl))
            // An incoming-call event of EllaVelStateMachine, from the ptv_call package, is handled
            // here as well, by BaseSessionRemoveUserHandler.
            event(EllaVelStateMachine.EventIncomingCall::class, BaseSessionRemoveUserHandler(this@CalroVelStateMachineImpl))
            event(CallEvent.OutgoingRinging::class, BaseSessionRejectHandler(this@CalroVelStateMachineImpl))
        }
    }

    /**
     * State after a call is placed: receivers stays the full list passed in, activeReceivers
     * shrinks as receivers drop out, and direct is only stored for the handlers.
     */
    inner class SessionOutgoingCall(
        val receivers: List<UserEntry>,
        val direct: Boolean = false,
        scheduler: Scheduler = schedulerProvider.computation2(),
    ) : BaseSessionState(scheduler) {

        /**
         * toMutableList makes a new list, so removals here never change receivers, which the
         * full-call cleanup still uses.
         */
        var activeReceivers = receivers.toMutableList()

        init {
            onSet(OutgoingCallSetHandler(this@CalroVelStateMachineImpl, this))
            // If no EventRinging arrives within CALL_TIMEOUT_IN_SECONDS (5 s) the timeout action
            // runs; otherwise the machine moves on with SessionOutgoingRinging.
            timeout(
                CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = CalroVelStateMachine.EventRinging::class,
                action = OutgoingRingingHandler(this@CalroVelStateMachineImpl, this),
                timeoutAction = OutgoingTimeoutHandler(this@CalroVelStateMachineImpl, this)
            )
            // A stop event ends the whole attempt or handles one receiver, depending on whether
            // the event names a user; see OutgoingCallStopHandler.
            event(CalroVelStateMachine.EventStop::class, OutgoingCallStopHandler(this@CalroVelStateMachineImpl, this))
            // GSM and emergency events both end the attempt through stopByHigherPriorityCall with
            // the full receivers list.
            event(CalroVelStateMachine.EventGsmCall::class, OutgoingCallGsmHandler(this@CalroVelStateMachineImpl, this))
            event(CalroVelStateMachine.EventEmergencyCall::class, OutgoingCallEmergencyHandler(this@CalroVelStateMachineImpl, this))
        }

        /**
         * Example with receivers [A, B]: A cancels with missedCall true, so activeReceivers
         * becomes [B] with no stop, and A is removed and marked FDX. B then declines, which
         * empties the list, so [A, B] are removed and sipManager stops, after which B is accepted
         * and marked. If both flags are true, only the missedCall branch runs. If neither is true,
         * only the removal and the empty check happen.
         */
        fun receiverCancelRinging(user: UserEntry, missedCall: Boolean, declinedCall: Boolean) {
            logWithCurrentUser(ReceiverCancelRingingLog(user, missedCall, this))
            // remove drops only the first equal entry and leaves the list unchanged for a user who
            // is not in it.
            activeReceivers.remove(user)
            if (activeReceivers.isEmpty()) {
                // In this state removeUsers runs before sipManager.stop(); SessionOutgoingRinging
                // runs the two in the opposite order.
                listener.removeUsers(receivers)
                sipManager.stop()
            }
            when {
                missedCall -> {
                    listener.removeUser(user)
                    registerMissedCall(listener, listOf(user))
                }

                declinedCall -> {
                    listener.acceptUser(user)
                    registerMissedCall(listener, listOf(user))
                }
            }
        }
    }

    /**
     * Receivers are being rung. onSet starts a ping timer, and two timeouts are set on the same
     * state: one waits pongTimeout seconds for EventPong and one waits 30 seconds for EventAccept.
     * pongTimeout defaults to PONG_TIMEOUT_IN_SECONDS and can be overridden through
     * setOutgoingRingingState.
     */
    inner class SessionOutgoingRinging(
        val receivers: List<UserEntry>,
        val direct: Boolean,
        scheduler: Scheduler = schedulerProvider.computation2(),
        pongTimeout: Long = PONG_TIMEOUT_IN_SECONDS
    ) : BaseSessionState(scheduler) {

        /**
         * Starts false; it is a public var that the handler objects holding this state can read
         * and write.
         */
        var isCallAccepted = false

        var activeReceivers = receivers.toMutableList()

        init {
            logWithCurrentUser(OutgoingRingingInitLog(this))
            // The ping timer is given the same scheduler this state was built with.
            onSet(OutgoingRingingPingScheduler(this@CalroVelStateMachineImpl, this, scheduler))
            // A pong that arrives only logs at verbose level through OutgoingRingingPongHandler;
            // the timeout action ends the whole ringing through
            // cancelOutgoingRingingByPongTimeout.
            timeout(
                pongTimeout, TimeUnit.SECONDS,
                event = CalroVelStateMachine.EventPong::class,
                action = OutgoingRingingPongHandler,
                timeoutAction = OutgoingRingingPongTimeoutHandler(this@CalroVelStateMachineImpl, this)
            )
            timeout(
                RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = CalroVelStateMachine.EventAccept::class,
                action = OutgoingRingingAcceptHandler(this@CalroVelStateMachineImpl, this),
                timeoutAction = OutgoingRingingTimeoutHandler(this@CalroVelStateMachineImpl, this)
            )
            event(CalroVelStateMachine.EventIncomingCall::class, OutgoingRingingIncomingCallHandler(this@CalroVelStateMachineImpl))
            event(CalroVelStateMachine.EventStop::class, OutgoingRingingStopHandler(this@CalroVelStateMachineImpl, this))
            event(CalroVelStateMachine.EventChannelPrepared::class, OutgoingRingingChannelPreparedHandler(this, this@CalroVelStateMachineImpl))
            event(CalroVelStateMachine.EventGsmCall::class, OutgoingRingingGsmHandler(this@CalroVelStateMachineImpl, this))
            event(CalroVelStateMachine.EventEmergencyCall::class, OutgoingRingingEmergencyHandler(this@CalroVelStateMachineImpl, this))
        }

        /**
         * Runs the same four steps, in the same order, as stopByHigherPriorityCall: stop, cancel
         * the users' calls in handler, remove them from sipListener and mark them in FDX mode.
         */
        internal fun callerCancelRinging(users: List<UserEntry>) {
            sipManager.stop()
            handler.cancelCallUsers(users)
            sipListener.removeUsers(users)
            registerMissedCall(sipListener, users)
        }

        /**
         * Uses the original receivers list, so receivers already dropped from activeReceivers are
         * also passed to setUsers and registerMissedCall.
         */
        internal fun cancelOutgoingRingingByPongTimeout() {
            logWithCurrentUser(::CancelOutgoingRingingByPongTimeoutLog)
            sipManager.stop()
            sipListener.setUsers(receivers)
            registerMissedCall(sipListener, receivers)
        }

        /**
         * Same bookkeeping as SessionOutgoingCall.receiverCancelRinging, but sipManager.stop()
         * runs before removeUsers and no log line is written. The when branches behave the same
         * way: missedCall wins when both flags are true.
         */
        internal fun receiverCancelRinging(user: UserEntry, missedCall: Boolean, declinedCall: Boolean) {
            activeReceivers.remove(user)
            if (activeReceivers.isEmpty()) {
                sipManager.stop()
                sipListener.removeUsers(receivers)
            }
            when {
                missedCall -> {
                    sipListener.removeUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }

                declinedCall -> {
                    sipListener.acceptUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }
            }
        }
    }

    /**
     * The call is up. isOutgoing and direct are not stored; they are passed only to the handlers
     * built in init, so each handler keeps the values this state was created with.
     */
    inner class SessionStarted(
        val users: List<UserEntry>,
        isOutgoing: Boolean,
        direct: Boolean,
        scheduler: Scheduler = schedulerProvider.computation2(),
    ) : BaseSessionState(scheduler) {

        /**
         * A mutable copy, so removals leave users intact for the cancelCallUsers call made once
         * the copy is empty.
         */
        var activeUsers = users.toMutableList()

        init {
            onSet(SessionStartedOnSetHandler(this@CalroVelStateMachineImpl, isOutgoing, this))
            event(CalroVelStateMachine.EventAccept::class, SessionStartedAcceptHandler(this@CalroVelStateMachineImpl, isOutgoing, direct, this))
            event(CalroVelStateMachine.EventRestoreCall::class, SessionStartedRestoreCallHandler(this@CalroVelStateMachineImpl, isOutgoing))
            event(CalroVelStateMachine.EventStopRinging::class, SessionStartedStopRingingHandler(this@CalroVelStateMachineImpl, isOutgoing, this))
            event(CalroVelStateMachine.EventStop::class, SessionStartedStopHandler(this@CalroVelStateMachineImpl, isOutgoing, this))
            // Waits CALL_TIMEOUT_IN_SECONDS (5 s) for EventPing. A ping reaches only
            // SessionStartedPingHandler; the timeout action is SessionStartedOnStart, built with
            // the same isOutgoing flag.
            timeout(
                CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = CalroVelStateMachine.EventPing::class,
                action = SessionStartedPingHandler,
                timeoutAction = SessionStartedOnStart(this@CalroVelStateMachineImpl, this, isOutgoing)
            )
            event(CalroVelStateMachine.EventUpdateActiveUsers::class, SessionStartedUpdateActiveUsers(this@CalroVelStateMachineImpl, this))
            // The send-PTT handlers receive this state as well as the machine; the receive-PTT
            // handlers get only the machine.
            event(CalroVelStateMachine.EventSendPttOn::class, SessionStartedSendPttOn(this, this@CalroVelStateMachineImpl))
            event(CalroVelStateMachine.EventSendPttOff::class, SessionStartedPttOffHandler(this, this@CalroVelStateMachineImpl))
            event(CalroVelStateMachine.EventRecvPttOn::class, SessionStartedRecvPttOnHandler(this@CalroVelStateMachineImpl))
            event(CalroVelStateMachine.EventRecvPttOff::class, SessionStartedRecvPttOffHandler(this@CalroVelStateMachineImpl))
            event(CalroVelStateMachine.EventGsmCall::class, SessionStartedGsmCallHandler(this@CalroVelStateMachineImpl, isOutgoing, this))
        }

        /**
         * promoteUser runs after super.stop() returns, and currentUser is fetched from
         * callUserRepository at that moment, not when the state was created.
         */
        override fun stop() {
            logWithCurrentUser(SessionStartedStopLog)
            super.stop()
            listener.promoteUser(currentUser)
        }

        /**
         * Once activeUsers is empty, handler.cancelCallUsers gets the original users list; unlike
         * the outgoing states, this version does not call removeUsers. Example with users [A]: A
         * misses, so the list empties, the machine stops, [A] is cancelled, and A is then removed
         * and marked.
         */
        internal fun receiverCancelRinging(user: UserEntry, missedCall: Boolean, declinedCall: Boolean) {
            logWithCurrentUser(SessionStartedCancelRingingLog(missedCall, declinedCall))
            activeUsers.remove(user)
            if (activeUsers.isEmpty()) {
                sipManager.stop()
                handler.cancelCallUsers(users)
            }
            when {
                missedCall -> {
                    sipListener.removeUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }

                declinedCall -> {
                    sipListener.acceptUser(user)
                    registerMissedCall(sipListener, listOf(user))
                }
            }
        }
    }

    /**
     * The caller is ringing this device. skip defaults to false and is set to true only by
     * fireIncomingAcceptEvent; setIncomingRingingState leaves it false.
     */
    inner class SessionIncomingRinging(
        val caller: UserEntry,
        internal val direct: Boolean = false,
        internal val skip: Boolean = false,
        scheduler: Scheduler = schedulerProvider.computation2(),
    ) : BaseSessionState(scheduler) {

        var isCallAccepted = false

        /**
         * Starts false, like isCallAccepted; both are public vars for the handler objects that
         * hold this state.
         */
        var isChannelPrepared = false

        init {
            onSet(IncomingRingingStartAction(this@CalroVelStateMachineImpl, this))
            event(CalroVelStateMachine.EventStop::class, IncomingRingingStopHandler(this@CalroVelStateMachineImpl, this))
            event(CalroVelStateMachine.EventIncomingCall::class, IncomingRingingCallHandler(this@CalroVelStateMachineImpl, this))
            timeout(
                RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                event = CalroVelStateMachine.EventAccept::class,
                action = IncomingRingingAcceptHandler(this@CalroVelStateMachineImpl, this),
                timeoutAction = IncomingRingingTimeoutHandler(this@CalroVelStateMachineImpl, this)
            )
            event(CalroVelStateMachine.EventChannelPrepared::class, IncomingRingingPreparedHandler(this@CalroVelStateMachineImpl, this))
            event(CalroVelStateMachine.EventGsmCall::class, IncomingRingingGsmHandler(this@CalroVelStateMachineImpl, this))
            event(CalroVelStateMachine.EventEmergencyCall::class, IncomingRingingEmergencyHandler(this@CalroVelStateMachineImpl, this))
        }

        /**
         * All four cancel methods stop first and call sipListener.reset() last; they differ only
         * in the middle steps. This one notifies handler with (false, true) and then dismisses the
         * user.
         */
        internal fun cancelIncomingRinging(user: UserEntry) {
            sipManager.stop()
            handler.notifyUser(user, false, true)
            sipListener.dismissUser(user)
            sipListener.reset()
        }

        /**
         * On ringing timeout the channel keyed by user.userId is unlocked instead of the user
         * being notified.
         */
        internal fun cancelIncomingRingingByTimeout(user: UserEntry) {
            sipManager.stop()
            handler.signaler.unlockChannel(user.userId)
            sipListener.dismissUser(user)
            sipListener.reset()
        }

        internal fun cancelIncomingRingingByHigherPriorityCall(user: UserEntry) {
            sipManager.stop()
            handler.notifyUser(user, true)

            // Dismisses the user argument, which is also used for the handler notification.
            sipListener.dismissUser(user)
            sipListener.reset()
        }

        /**
         * On ping timeout handler cancels the call and sipListener transfers the user instead of
         * dismissing them.
         */
        internal fun cancelIncomingRingingByPingTimeout(user: UserEntry) {
            sipManager.stop()
            handler.cancelCall(user)
            sipListener.transferUser(user)
            sipListener.reset()
        }
    }

    /**
     * Delegates to sipManager; observers can check the emitted states against the inner session
     * classes declared here.
     */
    override val currentStateObservable: Observable<TimedStateMachine>
        get() = sipManager.currentStateObservable

    /**
     * Both overloads record FDX mode: one user through setUserState, a list through updateUsers.
     * Every missed, declined, cancelled or timed-out path in this class uses the list form and
     * wraps single users with listOf.
     */
    internal fun registerMissedCall(listener: CallListener, user: UserEntry) {
        listener.setUserState(user, CallMode.FDX)
    }

    internal fun registerMissedCall(listener: CallListener, users: List<UserEntry>) {
        listener.updateUsers(users, CallMode.FDX)
    }

    /**
     * Puts the current user's id in brackets before the message, for example "[42] OR ping" for a
     * user with id 42. currentUser is read whenever this string is built, and the Int that
     * AutoTagLogger.debug returns is passed back.
     */
    fun logWithCurrentUser(message: () -> String): Int = AutoTagLogger.debug { "[${currentUser.userId}] ${message()}" }

    internal val currentUser: UserEntry
        get() = callUserRepository.getCurrentUser()

    /**
     * Used by the GSM and emergency handlers of both outgoing states, each passing its full
     * receivers list.
     */
    internal fun stopByHigherPriorityCall(users: List<UserEntry>) {
        sipManager.stop()
        handler.cancelCallUsers(users)
        sipListener.removeUsers(users)
        registerMissedCall(sipListener, users)
    }

    /**
     * Passes a fresh computation2 scheduler explicitly; skip stays false, which is how this
     * differs from fireIncomingAcceptEvent.
     */
    internal fun setIncomingRingingState(user: UserEntry, direct: Boolean = false) {
        sipManager.setState(SessionIncomingRinging(user, direct, scheduler = schedulerProvider.computation2()))
    }

    /**
     * pongTimeout is forwarded to the state's pong timeout, so a caller can shorten or lengthen
     * the wait for the first pong.
     */
    internal fun setOutgoingRingingState(users: List<UserEntry>, direct: Boolean, pongTimeout: Long = PONG_TIMEOUT_IN_SECONDS) {
        sipManager.setState(SessionOutgoingRinging(users, direct, scheduler = schedulerProvider.computation2(), pongTimeout = pongTimeout))
    }

    internal fun setOutgoingCallState(users: List<UserEntry>, direct: Boolean = false) {
        sipManager.setState(SessionOutgoingCall(users, direct, scheduler = schedulerProvider.computation2()))
    }

    internal fun setStartedState(users: List<UserEntry>, isOutgoing: Boolean, direct: Boolean) {
        sipManager.setState(SessionStarted(users, isOutgoing, direct, scheduler = schedulerProvider.computation2()))
    }

    /**
     * Forwards any CallCommand unchanged; the typed fire* methods below build the specific event
     * objects.
     */
    override fun fire(command: CallCommand) {
        sipManager.fire(command)
    }

    override fun fireAcceptEvent(user: UserEntry?) {
        sipManager.fire(CalroVelStateMachine.EventAccept(user))
    }

    override fun fireChannelPreparedEvent(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventChannelPrepared(user))
    }

    override fun fireEmergencyCall() {
        sipManager.fire(CalroVelStateMachine.EventEmergencyCall())
    }

    override fun fireGsmCall() {
        sipManager.fire(CalroVelStateMachine.EventGsmCall())
    }

    /**
     * Sets SessionIncomingRinging directly with skip = true, using the constructor's default
     * scheduler, and only then fires EventAccept. Because of this order, sipManager hands the
     * accept to the new state's EventAccept timeout instead of to whatever state was current
     * before.
     */
    override fun fireIncomingAcceptEvent(user: UserEntry, direct: Boolean) {
        sipManager.setState(
            SessionIncomingRinging(
                user, direct = direct, skip = true
            )
        )
        sipManager.fire(CalroVelStateMachine.EventAccept(user))
    }

    override fun fireIncomingCall(user: UserEntry, direct: Boolean) {
        sipManager.fire(CalroVelStateMachine.EventIncomingCall(user, direct))
    }

    override fun fireOutgoingCall(users: List<UserEntry>, direct: Boolean) {
        sipManager.fire(CalroVelStateMachine.EventOutgoingCall(users, direct))
    }

    override fun firePing(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventPing(user))
    }

    override fun firePong(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventPong(user))
    }

    override fun fireReceivePttOffEvent(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventRecvPttOff(user))
    }

    override fun fireReceivePttOnEvent(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventRecvPttOn(user))
    }

    override fun fireRinging(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventRinging(user))
    }

    override fun fireSendCamera(enabled: Boolean) {
        TODO("Not supported")
    }

    override fun fireSendMic(enabled: Boolean) {
        TODO("Not supported")
    }

    override fun fireSendPttOffEvent() {
        sipManager.fire(CalroVelStateMachine.EventSendPttOff())
    }

    override fun fireSendPttOnEvent() {
        sipManager.fire(CalroVelStateMachine.EventSendPttOn())
    }

    /**
     * A null user makes OutgoingCallStopHandler end the attempt for all receivers. busy and reject
     * become the missedCall and declinedCall flags of receiverCancelRinging.
     */
    override fun fireStopEvent(user: UserEntry?, busy: Boolean, reject: Boolean) {
        sipManager.fire(CalroVelStateMachine.EventStop(user, busy, reject))
    }

    override fun fireStopRingingEvent(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventStopRinging(user))
    }

    override fun fireUpdateActiveUsersEvent(users: List<UserEntry>) {
        sipManager.fire(CalroVelStateMachine.EventUpdateActiveUsers(users))
    }

    override fun stop() {
        logWithCurrentUser(CalroVelStateMachineStopLog)
        // The TAG registration is removed before the state check, so handlers registered in init
        // are removed even when no call state is current.
        sipManager.machine.removeSessionFinishedState(TAG)
        // Each listed session state gets sipManager.stop() after the registration is removed;
        // any other current state is left untouched, so calling stop() when no call is active
        // only detaches the configuration.
        when (sipManager.currentState) {
            is SessionOutgoingRinging -> sipManager.stop()
            is SessionStarted -> sipManager.stop()
            is SessionIncomingRinging -> sipManager.stop()
            is SessionOutgoingCall -> sipManager.stop()
            else -> Unit
        }
    }

    /**
     * The text is assembled only when invoke is called. A null user is appended as "null", for
     * example "OC EventStop by user=null busy=false".
     */
    private class OutgoingCallStopLog(private val stop: CalroVelStateMachine.EventStop) : () -> String {
        override fun invoke() =
            StringBuilder("OC EventStop by user=").append(stop.user?.userId).append(" busy=").append(stop.busy).toString()
    }

    private class OutgoingCallStopHandler(
        private val machine: CalroVelStateMachineImpl,
        private val call: SessionOutgoingCall,
    ) : (CalroVelStateMachine.EventStop) -> Unit {
        override fun invoke(it: CalroVelStateMachine.EventStop) {
            machine.logWithCurrentUser(OutgoingCallStopLog(it))
            // a stop from a user who is not one of this call's receivers is ignored
            if (it.user != null && it.user !in call.receivers)
                return

            // A stop without a user cancels every receiver, even those already dropped from
            // activeReceivers, and marks all of them in FDX mode.
            if (it.user == null) {
                machine.sipManager.stop()
                machine.handler.cancelCallUsers(call.receivers)
                machine.sipListener.removeUsers(call.receivers)
                machine.registerMissedCall(machine.sipListener, call.receivers)
            } else {
                // The non-null assertion holds because the null case is handled above. A busy stop
                // marks the receiver as missed, and a rejecting stop marks them as declined.
                call.receiverCancelRinging(it.user!!, it.busy, it.reject)
            }
        }
    }

    private object OutgoingCallGsmLog : () -> String {
        override fun invoke() = "OC EventGsmCall"
    }

    private class OutgoingCallGsmHandler(
        private val machine: CalroVelStateMachineImpl,
        private val call: SessionOutgoingCall,
    ) : (CalroVelStateMachine.EventGsmCall) -> Unit {
        override fun invoke(event: CalroVelStateMachine.EventGsmCall) {
            machine.logWithCurrentUser(OutgoingCallGsmLog)
            machine.stopByHigherPriorityCall(call.receivers)
        }
    }

    private object OutgoingCallEmergencyLog : () -> String {
        override fun invoke() = "OC EventEmergencyCall"
    }

    private class OutgoingCallEmergencyHandler(
        private val machine: CalroVelStateMachineImpl,
        private val call: SessionOutgoingCall,
    ) : (CalroVelStateMachine.EventEmergencyCall) -> Unit {
        override fun invoke(event: CalroVelStateMachine.EventEmergencyCall) {
            machine.logWithCurrentUser(OutgoingCallEmergencyLog)
            machine.stopByHigherPriorityCall(call.receivers)
        }
    }

    /**
     * The value printed under the busy label is the missedCall argument. activeReceivers is read
     * when the logger invokes this object, so the list shows whatever it holds at that moment.
     */
    private class ReceiverCancelRingingLog(
        private val receiver: UserEntry,
        private val busy: Boolean,
        private val call: SessionOutgoingCall,
    ) : () -> String {
        override fun invoke() =
            StringBuilder("receiverCancelRinging receiver=")
                .append(receiver.userId)
                .append(" busy=")
                .append(busy)
                .append(" activeReceivers=")
                .append(call.activeReceivers.map { it.userId })
                .toString()
    }

    /**
     * Prints user ids only, for example "OR init receivers=[7, 9]".
     */
    private class OutgoingRingingInitLog(private val ringing: SessionOutgoingRinging) : () -> String {
        override fun invoke() =
            StringBuilder("OR init receivers=").append(ringing.receivers.map { it.userId }).toString()
    }

    private object OutgoingRingingGsmLog : () -> String {
        override fun invoke() = "OR EventGsmCall"
    }

    private class OutgoingRingingGsmHandler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
    ) : (CalroVelStateMachine.EventGsmCall) -> Unit {
        override fun invoke(event: CalroVelStateMachine.EventGsmCall) {
            machine.logWithCurrentUser(OutgoingRingingGsmLog)
            machine.stopByHigherPriorityCall(ringing.receivers)
        }
    }

    private object OutgoingRingingEmergencyLog : () -> String {
        override fun invoke() = "OR EventEmergencyCall"
    }

    private class OutgoingRingingEmergencyHandler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
    ) : (CalroVelStateMachine.EventEmergencyCall) -> Unit {
        override fun invoke(event: CalroVelStateMachine.EventEmergencyCall) {
            machine.logWithCurrentUser(OutgoingRingingEmergencyLog)
            machine.stopByHigherPriorityCall(ringing.receivers)
        }
    }

    private object OutgoingRingingPingLog : () -> String {
        override fun invoke() = "OR ping"
    }

    /**
     * Each tick pushes the full receivers list to handler.updateUsers; the tick count l is
     * ignored.
     */
    private class OutgoingRingingPingHandler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
    ) : (Long) -> Unit {
        override fun invoke(l: Long) {
            AutoTagLogger.verbose(OutgoingRingingPingLog)
            machine.handler.updateUsers(ringing.receivers)
        }
    }

    private object OutgoingRingingFailedLog : () -> String {
        override fun invoke() = "OR failed"
    }

    /**
     * In RxJava an error ends the interval stream, so no further pings run once this handler has
     * been called.
     */
    private class OutgoingRingingFailureHandler(
        private val machine: CalroVelStateMachineImpl,
    ) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            machine.logWithCurrentUser(OutgoingRingingFailedLog)
            SilentCrashHandler(e)
        }
    }

    /**
     * Observable.interval with an explicit scheduler emits first after 2 s and then every 2 s on
     * timerScheduler; subscribeOn(io2) only moves where the subscription is made. The resulting
     * Disposable goes to setDisposer, and each tick or error builds a new handler object.
     */
    private class OutgoingRingingPingScheduler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
        private val timerScheduler: Scheduler,
    ) : () -> Unit {
        override fun invoke() {
            ringing.setDisposer(
                Observable.interval(2L, TimeUnit.SECONDS, timerScheduler)
                    .subscribeOn(machine.schedulerProvider.io2())
                    .subscribe({ OutgoingRingingPingHandler(machine, ringing)(it) }, { OutgoingRingingFailureHandler(machine)(it) }),
            )
        }
    }

    private object OutgoingRingingPongOkLog : () -> String {
        override fun invoke() = "OR EventPong ok"
    }

    private object OutgoingRingingPongHandler : (CalroVelStateMachine.EventPong) -> Unit {
        override fun invoke(event: CalroVelStateMachine.EventPong) {
            AutoTagLogger.verbose(OutgoingRingingPongOkLog)
        }
    }

    private object OutgoingRingingPongTimeoutLog : () -> String {
        override fun invoke() = "OR EventPong canceled by timeout"
    }

    /**
     * The timeout action for the pong wait set in SessionOutgoingRinging's init; it logs and then
     * delegates all cleanup to that state.
     */
    private class OutgoingRingingPongTimeoutHandler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
    ) : () -> Unit {
        override fun invoke() {
            machine.logWithCurrentUser(OutgoingRingingPongTimeoutLog)
            ringing.cancelOutgoingRingingByPongTimeout()
        }
    }

    /**
     * The timing constants are in seconds and are passed with TimeUnit.SECONDS to the timeouts in
     * the session states.
     */
    companion object {

        /**
         * The non-null assertion holds because CalroVelStateMachine is a named type; TAG keys both
         * configure and stopSession, so the two must match.
         */
        private val TAG = CalroVelStateMachine::class.simpleName!!

        const val FDX_RINGING = "FDX_NORVIVEX_OUTGOING_RINGING"

        const val FDX_RINGING_STOP = "FDX_NORVIVEX_RINGING_STOP"

        const val FDX_CALL = "FDX_NORVIVEX_INCOMING_CALL"

        const val FDX_CALL_DIRECT = "FDX_NORVIVEX_INCOMING_CALL_DIRECT"

        const val FDX_CALL_START = "FDX_NORVIVEX_CALL_START"

        const val FDX_CALL_STOP = "FDX_NORVIVEX_CALL_STOP"

        const val FDX_CALL_STOP_BUSY = "FDX_NORVIVEX_CALL_STOP_BUSY"

        const val FDX_CALL_STOP_RING = "FDX_NORVIVEX_CALL_STOP_RING"

        const val FDX_CALL_MISSED = "FDX_NORVIVEX_CALL_MISSED"

        const val FDX_CALL_PING = "FDX_NORVIVEX_CALL_PING"

        const val FDX_CALL_PONG = "FDX_NORVIVEX_CALL_PONG"

        const val FDX_PTT_ON = "FDX_NORVIVEX_PTT_ON"

        const val FDX_PTT_OFF = "FDX_NORVIVEX_PTT_OFF"

        const val DEFAULT_CHANNEL_NAME = "<-no-name->"

        const val DYNAMIC_CHANNEL_NAME = "fdx call #"

        /**
         * Defined as 2.
         */
        const val MIN_USER_COUNT = 2

        /**
         * Equal to the 2-second literal that OutgoingRingingPingScheduler passes to
         * Observable.interval.
         */
        const val PING_INTERVAL_IN_SECONDS = 2L

        /**
         * Default pongTimeout for SessionOutgoingRinging and setOutgoingRingingState.
         */
        const val PONG_TIMEOUT_IN_SECONDS = 5L

        /**
         * Accept wait used by both SessionOutgoingRinging and SessionIncomingRinging.
         */
        const val RINGING_TIMEOUT_IN_SECONDS = 30L

        /**
         * Used for two waits: the EventRinging wait in SessionOutgoingCall and the EventPing wait
         * in SessionStarted.
         */
        const val CALL_TIMEOUT_IN_SECONDS = 5L
    }
}
