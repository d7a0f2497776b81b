package com.norvivex.flex.features.fdx_call.domain.sip

import app.call2.CallListener
import app.call2.CallMode
import app.call2.CallParticipantController
import app.call2.CallStateMachine
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine
import app.call5.CallEvent
import app.call3.CallInfoHolder
import logging.debug
import app.model2.UserEntry
import call.control.CallController
import call.control.ChannelController
import app.diff2.SchedulerProvider
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Scheduler

internal class CalroVelStateMachineImpl(
    override val handler: CallParticipantController,
    private val sipManager: CallStateMachine,
    private val sipListener: CallListener,
    private val callConnectionRepository: ChannelController,
    private val callUserRepository: CallController,
    private val schedulerProvider: SchedulerProvider,
) : CalroVelStateMachine {

    init {
        logWithCurrentUser(initLogMessage)
        sipManager.machine.configure(TAG) {

            onSet(sessionStateSet)
            event<CalroVelStateMachine.EventOutgoingCall, Unit>(stateOutgoingCallHandler)
            event<CalroVelStateMachine.EventIncomingCall, SessionIncomingRinging>(stateIncomingCallHandler)
            event<CalroVelStateMachine.EventRinging, Unit>(stateRingingHandler)
        }
    }

    override val listener: CallListener
        get() = sipListener

    open inner class BaseSessionState(scheduler: Scheduler) : TimedStateMachine(scheduler) {

        init {
            event<CallInfoHolder, Unit>(baseCallInfoHandler)
            event<CalroVelStateMachine.EventIncomingCall, Unit>(baseIncomingCallHandler)
            event<EllaVelStateMachine.EventIncomingCall, Unit>(basePtvIncomingCallHandler)
            event<CallEvent.OutgoingRinging, Unit>(baseOutgoingRingingHandler)
        }
    }

    inner class SessionOutgoingCall(
        val receivers: List<UserEntry>,
        val direct: Boolean = false,
        scheduler: Scheduler = schedulerProvider.computation(),
    ) : BaseSessionState(scheduler) {

        /**
         * Mutable copy so cancellations shrink the active set while receivers keeps the full
         * original list for bulk removal and the outgoing-ringing timeout.
         */
        var activeReceivers = receivers.toMutableList()

        init {
            onSet(outgoingCallSet)
            // If no EventRinging arrives within CALL_TIMEOUT_IN_SECONDS (5 s) the fallback handler
            // runs; otherwise the machine moves on with SessionOutgoingRinging.
            timeout<CalroVelStateMachine.EventRinging, CalroVelStateMachine.SessionOutgoingRinging>(
                CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                outgoingCallRingingTimeout, outgoingCallRingingTimeoutFallback
            )
            event<CalroVelStateMachine.EventStop, Unit>(outgoingCallStop)
            event<CalroVelStateMachine.EventGsmCall, Unit>(outgoingCallGsmCall)
            event<CalroVelStateMachine.EventEmergencyCall, Unit>(outgoingCallEmergencyCall)
        }

        /**
         * When the last active receiver leaves, the whole call is stopped and every original
         * receiver is removed from the listener, and only then is the per-user missed or declined
         * outcome applied. A user not in activeReceivers is ignored by remove, but if the list is
         * already empty the stop runs again.
         */
        fun receiverCancelRinging(user: UserEntry, missedCall: Boolean, declinedCall: Boolean) {
            logWithCurrentUser(receiverCancelRingingLog(user, missedCall))
            activeReceivers.remove(user)
            if (activeReceivers.isEmpty()) {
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

    inner class SessionOutgoingRinging(
        val receivers: List<UserEntry>,
        val direct: Boolean,
        scheduler: Scheduler = schedulerProvider.computation(),
        pongTimeout: Long = PONG_TIMEOUT_IN_SECONDS
    ) : BaseSessionState(scheduler) {

        var isCallAccepted = false

        /**
         * Copied for the same reason as in SessionOutgoingCall: receivers stays the complete
         * original list.
         */
        var activeReceivers = receivers.toMutableList()

        init {
            logWithCurrentUser(outgoingRingingLog())
            onSet(outgoingRingingSet(scheduler))
            // A pong is expected within pongTimeout seconds, default PONG_TIMEOUT_IN_SECONDS (5
            // s); callers of setOutgoingRingingState can pass another value.
            timeout<CalroVelStateMachine.EventPong, Unit>(
                pongTimeout, TimeUnit.SECONDS,
                outgoingRingingPongFilter, outgoingRingingPongTimeout
            )
            // Ringing lasts at most RINGING_TIMEOUT_IN_SECONDS (30 s) waiting for EventAccept, so
            // the 5 s pong limit is checked several times over during one ring.
            timeout<CalroVelStateMachine.EventAccept, CalroVelStateMachine.SessionOutgoingCall>(
                RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                outgoingRingingAcceptTimeout, outgoingRingingAcceptTimeoutFallback
            )
            event<CalroVelStateMachine.EventIncomingCall, Unit>(outgoingRingingIncomingCall)
            event<CalroVelStateMachine.EventStop, Unit>(outgoingRingingStop)
            event<CalroVelStateMachine.EventChannelPrepared, Unit>(outgoingRingingChannelPrepared)
            event<CalroVelStateMachine.EventGsmCall, Unit>(outgoingRingingGsmCall)
            event<CalroVelStateMachine.EventEmergencyCall, Unit>(outgoingRingingEmergencyCall)
        }

        internal fun callerCancelRinging(users: List<UserEntry>) {
            sipManager.stop()
            handler.cancelCallUsers(users)
            sipListener.removeUsers(users)
            registerMissedCall(sipListener, users)
        }

        /**
         * On a missed pong, all original receivers are set on the listener and recorded as missed,
         * regardless of how many already cancelled.
         */
        internal fun cancelOutgoingRingingByPongTimeout() {
            logWithCurrentUser(pongTimeoutLog())
            sipManager.stop()
            sipListener.setUsers(receivers)
            registerMissedCall(sipListener, receivers)
        }

        /**
         * Same rule as in SessionOutgoingCall: removing the last active receiver stops the machine
         * before the missed or declined handling for this user runs.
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

    inner class SessionStarted(
        val users: List<UserEntry>,
        direct: Boolean,
        skip: Boolean,
        scheduler: Scheduler = schedulerProvider.computation(),
    ) : BaseSessionState(scheduler) {

        /**
         * Copy of users; users itself stays intact for handler.cancelCallUsers once everyone has
         * left.
         */
        var activeUsers = users.toMutableList()

        init {
            onSet(startedSet(direct))
            event<CalroVelStateMachine.EventAccept, Unit>(startedAccept(direct, skip))
            event<CalroVelStateMachine.EventRestoreCall, Unit>(startedRestoreCall(direct))
            event<CalroVelStateMachine.EventStopRinging, Unit>(startedStopRinging(direct))
            event<CalroVelStateMachine.EventStop, Unit>(startedStop(direct))
            // EventPing must arrive within CALL_TIMEOUT_IN_SECONDS (5 s); with
            // PING_INTERVAL_IN_SECONDS at 2 s, roughly two consecutive pings can be lost before
            // the timeout fires.
            timeout<CalroVelStateMachine.EventPing, Unit>(
                CALL_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                startedPingFilter, startedPingTimeout(direct)
            )
            event<CalroVelStateMachine.EventUpdateActiveUsers, Unit>(startedUpdateActiveUsers)
            event<CalroVelStateMachine.EventSendPttOn, Unit>(startedSendPttOn)
            event<CalroVelStateMachine.EventSendPttOff, Unit>(startedSendPttOff)
            event<CalroVelStateMachine.EventRecvPttOn, Unit>(startedRecvPttOn)
            event<CalroVelStateMachine.EventRecvPttOff, Unit>(startedRecvPttOff)
            event<CalroVelStateMachine.EventGsmCall, Unit>(startedGsmCall(direct))
        }

        /**
         * super.stop() runs before the current user is promoted, so the timed handlers of this
         * state are already shut down when the listener is told.
         */
        override fun stop() {
            logWithCurrentUser(startedStopLog())
            super.stop()
            listener.promoteUser(currentUser)
        }

        /**
         * Unlike the ringing states, emptying activeUsers cancels the call for all original users
         * through the handler instead of removing them from the listener.
         */
        internal fun receiverCancelRinging(user: UserEntry, missedCall: Boolean, declinedCall: Boolean) {
            logWithCurrentUser(startedReceiverCancelLog(missedCall, declinedCall))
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

    inner class SessionIncomingRinging(
        val caller: UserEntry,
        internal val direct: Boolean = false,
        private val skip: Boolean = false,
        scheduler: Scheduler = schedulerProvider.computation(),
    ) : BaseSessionState(scheduler) {

        var isCallAccepted = false

        var isChannelPrepared = false

        init {
            onSet(incomingRingingSet)
            event<CalroVelStateMachine.EventStop, Unit>(incomingRingingStop)
            event<CalroVelStateMachine.EventIncomingCall, Unit>(incomingRingingIncomingCall)
            timeout<CalroVelStateMachine.EventAccept, Unit>(
                RINGING_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS,
                incomingRingingTimeout, incomingRingingTimeoutFallback
            )
            event<CalroVelStateMachine.EventChannelPrepared, Unit>(incomingRingingChannelPrepared)
            event<CalroVelStateMachine.EventGsmCall, Unit>(incomingRingingGsmCall)
            event<CalroVelStateMachine.EventEmergencyCall, Unit>(incomingRingingEmergencyCall)
        }

        internal fun cancelIncomingRinging(user: UserEntry) {
            sipManager.stop()
            handler.notifyUser(user, false, true)
            sipListener.dismissUser(user)
            sipListener.reset()
        }

        internal fun cancelIncomingRingingByTimeout(user: UserEntry) {
            sipManager.stop()
            handler.cancelRinging(user)
            sipListener.dismissUser(user)
            sipListener.reset()
        }

        internal fun cancelIncomingRingingByHigherPriorityCall(user: UserEntry) {
            sipManager.stop()
            handler.notifyUser(user, true)

            // Dismisses currentUser rather than the user argument; the user argument is only used
            // for the handler notification.
            sipListener.dismissUser(currentUser)
            sipListener.reset()
        }

        /**
         * A ping timeout transfers the user instead of dismissing it as the other cancel paths do.
         */
        internal fun cancelIncomingRingingByPingTimeout(user: UserEntry) {
            sipManager.stop()
            handler.cancelCall(user)
            sipListener.transferUser(user)
            sipListener.reset()
        }
    }

    override val currentStateObservable: Observable<TimedStateMachine>
        get() = sipManager.currentStateObservable

    /**
     * Single-user overload sets that user's state to FDX; the list overload updates all given
     * users in one call.
     */
    private fun registerMissedCall(listener: CallListener, user: UserEntry) {
        listener.setUserState(user, CallMode.FDX)
    }

    private fun registerMissedCall(listener: CallListener, users: List<UserEntry>) {
        listener.updateUsers(users, CallMode.FDX)
    }

    /**
     * Every log line is prefixed with the current user's id, read from callUserRepository at log
     * time; the message lambda is only evaluated inside debug.
     */
    fun logWithCurrentUser(msg: () -> String): Int = debug { "[${currentUser.userId}] ${msg()}" }

    private val currentUser: UserEntry
        get() = callUserRepository.currentUser

    internal fun stopByHigherPriorityCall(users: List<UserEntry>) {
        sipManager.stop()
        handler.cancelCallUsers(users)
        sipListener.removeUsers(users)
        registerMissedCall(sipListener, users)
    }

    /**
     * All setXxxState helpers build the new state on the computation scheduler and pass it to
     * sipManager.setState.
     */
    internal fun setIncomingRingingState(user: UserEntry, direct: Boolean = false) {
        sipManager.setState(SessionIncomingRinging(user, direct, scheduler = schedulerProvider.computation()))
    }

    internal fun setOutgoingRingingState(users: List<UserEntry>, direct: Boolean, pongTimeout: Long = PONG_TIMEOUT_IN_SECONDS) {
        sipManager.setState(SessionOutgoingRinging(users, direct, scheduler = schedulerProvider.computation(), pongTimeout = pongTimeout))
    }

    internal fun setOutgoingCallState(users: List<UserEntry>, direct: Boolean = false) {
        sipManager.setState(SessionOutgoingCall(users, direct, scheduler = schedulerProvider.computation()))
    }

    internal fun setStartedState(users: List<UserEntry>, direct: Boolean, skip: Boolean) {
        sipManager.setState(SessionStarted(users, direct, skip, scheduler = schedulerProvider.computation()))
    }

    override fun fire(event: CallCommand) {
        sipManager.fire(event)
    }

    override fun fireAcceptEvent(user: UserEntry?) {
        sipManager.fire(CalroVelStateMachine.EventAccept(user))
    }

    override fun fireChannelPreparedEvent(receiver: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventChannelPrepared(receiver))
    }

    override fun fireEmergencyCall() {
        sipManager.fire(CalroVelStateMachine.EventEmergencyCall())
    }

    override fun fireGsmCall() {
        sipManager.fire(CalroVelStateMachine.EventGsmCall())
    }

    /**
     * The state is replaced before EventAccept is fired, so the accept always lands in a fresh
     * SessionIncomingRinging built with skip = true, whatever state was current before; its
     * scheduler is the default computation scheduler.
     */
    override fun fireIncomingAcceptEvent(caller: UserEntry, direct: Boolean) {
        sipManager.setState(
            SessionIncomingRinging(
                caller, direct = direct, skip = true
            )
        )
        sipManager.fire(CalroVelStateMachine.EventAccept(caller))
    }

    override fun fireIncomingCall(user: UserEntry, direct: Boolean) {
        sipManager.fire(CalroVelStateMachine.EventIncomingCall(user, direct))
    }

    override fun fireOutgoingCall(receivers: List<UserEntry>, direct: Boolean) {
        sipManager.fire(CalroVelStateMachine.EventOutgoingCall(receivers, direct))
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

    override fun fireStopEvent(user: UserEntry?, missedCall: Boolean, declinedCall: Boolean) {
        sipManager.fire(CalroVelStateMachine.EventStop(user, missedCall, declinedCall))
    }

    override fun fireStopRingingEvent(user: UserEntry) {
        sipManager.fire(CalroVelStateMachine.EventStopRinging(user))
    }

    override fun fireUpdateActiveUsersEvent(users: List<UserEntry>) {
        sipManager.fire(CalroVelStateMachine.EventUpdateActiveUsers(users))
    }

    override fun stop() {
        logWithCurrentUser(stopLog())
        // stopSession runs before the state check, so handlers registered under TAG in init are
        // removed even when no call state is current.
        sipManager.machine.stopSession(TAG)
        // Each listed session state gets sipManager.stop() after the session is unregistered by
        // TAG; any other current state is left untouched, so calling stop() when no call is active
        // only detaches the configuration.
        when (sipManager.currentState) {
            is SessionOutgoingRinging -> sipManager.stop()
            is SessionStarted -> sipManager.stop()
            is SessionIncomingRinging -> sipManager.stop()
            is SessionOutgoingCall -> sipManager.stop()
            else -> Unit
        }
    }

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
         * Minimum number of users for a call, the caller included.
         */
        const val MIN_USER_COUNT = 2

        const val PING_INTERVAL_IN_SECONDS = 2L

        const val PONG_TIMEOUT_IN_SECONDS = 5L

        const val RINGING_TIMEOUT_IN_SECONDS = 30L

        const val CALL_TIMEOUT_IN_SECONDS = 5L
    }
}
