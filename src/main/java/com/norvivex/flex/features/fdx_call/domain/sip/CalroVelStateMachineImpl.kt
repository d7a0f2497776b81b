package com.norvivex.flex.features.fdx_call.domain.sip

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import app.model2.UserEntry
import unnamed.LogBuilder

class CalroVelStateMachineImpl {
    /**
     * The message is built lazily, so the string is only assembled if the logger calls it.
     */
    private class OutgoingCallStopLog(private val stop: CalroVelStateMachine.EventStop) : () -> String {
        override fun invoke() =
            LogBuilder.start("OC EventStop by user=").append(stop.user?.userId).append(" busy=").append(stop.busy).toString()
    }

    private class OutgoingCallStopHandler(
        private val machine: CalroVelStateMachineImpl,
        private val call: SessionOutgoingCall,
    ) : (CalroVelStateMachine.EventStop) -> Unit {
        override fun invoke(it: CalroVelStateMachine.EventStop) {
            // Logging runs before the receiver check, so stops that are then ignored still appear
            // in the log.
            machine.logWithCurrentUser(OutgoingCallStopLog(it))
            // a stop from a user who is not one of this call's receivers is ignored
            if (it.user != null && it.user !in call.receivers)
                return

            // A null user means the caller stopped the whole call: SIP is stopped, every receiver
            // is cancelled and cleared, and each is registered as a missed call, in that order.
            if (it.user == null) {
                machine.sipManager.stop()
                machine.handler.cancel(call.receivers)
                machine.sipListener.clear(call.receivers)
                machine.registerMissedCall(machine.sipListener, call.receivers)
            } else {
                // A stop from one receiver only ends ringing for that receiver; the busy and
                // reject flags pass through so the call can tell a busy line from a refusal.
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
        override fun invoke(it: CalroVelStateMachine.EventGsmCall) {
            machine.logWithCurrentUser(OutgoingCallGsmLog)
            // A GSM call outranks this call and stops it for all of its receivers, the same as an
            // emergency call.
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
        override fun invoke(it: CalroVelStateMachine.EventEmergencyCall) {
            machine.logWithCurrentUser(OutgoingCallEmergencyLog)
            machine.stopByHigherPriorityCall(call.receivers)
        }
    }

    private class ReceiverCancelRingingLog(
        private val receiver: UserEntry,
        private val busy: Boolean,
        private val call: SessionOutgoingCall,
    ) : () -> String {
        /**
         * Active receivers are read when the log is written, not when this object is created.
         */
        override fun invoke() =
            LogBuilder.start("receiverCancelRinging receiver=")
                .append(receiver.userId)
                .append(" busy=")
                .append(busy)
                .append(" activeReceivers=")
                .append(call.activeReceivers.map { it.userId })
                .toString()
    }

    private class OutgoingRingingInitLog(private val ringing: SessionOutgoingRinging) : () -> String {
        override fun invoke() =
            LogBuilder.start("OR init receivers=").append(ringing.receivers.map { it.userId }).toString()
    }

    private object OutgoingRingingGsmLog : () -> String {
        override fun invoke() = "OR EventGsmCall"
    }

    private class OutgoingRingingGsmHandler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
    ) : (CalroVelStateMachine.EventGsmCall) -> Unit {
        override fun invoke(it: CalroVelStateMachine.EventGsmCall) {
            machine.logWithCurrentUser(OutgoingRingingGsmLog)
            // Ringing is ended for all receivers by a higher priority call, the same as an
            // established outgoing call.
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
        override fun invoke(it: CalroVelStateMachine.EventEmergencyCall) {
            machine.logWithCurrentUser(OutgoingRingingEmergencyLog)
            machine.stopByHigherPriorityCall(ringing.receivers)
        }
    }

    private object OutgoingRingingPingLog : () -> String {
        override fun invoke() = "OR ping"
    }

    private class OutgoingRingingPingHandler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
    ) : (Long) -> Unit {
        override fun invoke(l: Long) {
            // Pings log only at verbose level with no current user, since they repeat every 2
            // seconds.
            AutoTagLogger.verbose(OutgoingRingingPingLog)
            machine.handler.sendPing(ringing.receivers)
        }
    }

    private object OutgoingRingingFailedLog : () -> String {
        override fun invoke() = "OR failed"
    }

    private class OutgoingRingingFailureHandler(
        private val machine: CalroVelStateMachineImpl,
    ) : (Throwable) -> Unit {
        /**
         * A stream failure ends the ping timer with no retry; the error is only logged and passed
         * to the silent crash handler.
         */
        override fun invoke(e: Throwable) {
            machine.logWithCurrentUser(OutgoingRingingFailedLog)
            SilentCrashHandler(e)
        }
    }

    private class OutgoingRingingPingScheduler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
        private val timerScheduler: Scheduler,
    ) : () -> Unit {
        override fun invoke() {
            // Pings go out every 2 seconds while ringing, the first about 2 seconds after
            // subscription, since interval does not emit at time zero. The subscription is handed
            // to the ringing session, which owns its disposal.
            ringing.setDisposer(
                Observable.interval(2L, TimeUnit.SECONDS, timerScheduler)
                    .subscribeOn(machine.schedulerProvider.io())
                    .subscribe({ OutgoingRingingPingHandler(machine, ringing)(it) }, { OutgoingRingingFailureHandler(machine)(it) }),
            )
        }
    }

    private object OutgoingRingingPongOkLog : () -> String {
        override fun invoke() = "OR EventPong ok"
    }

    private object OutgoingRingingPongHandler : (CalroVelStateMachine.EventPong) -> Unit {
        override fun invoke(it: CalroVelStateMachine.EventPong) {
            AutoTagLogger.verbose(OutgoingRingingPongOkLog)
        }
    }

    private object OutgoingRingingPongTimeoutLog : () -> String {
        override fun invoke() = "OR EventPong canceled by timeout"
    }

    private class OutgoingRingingPongTimeoutHandler(
        private val machine: CalroVelStateMachineImpl,
        private val ringing: SessionOutgoingRinging,
    ) : () -> Unit {
        /**
         * A missing pong cancels the outgoing ringing, while a pong that arrives in time only
         * logs.
         */
        override fun invoke() {
            machine.logWithCurrentUser(OutgoingRingingPongTimeoutLog)
            ringing.cancelOutgoingRingingByPongTimeout()
        }
    }
}
