package app.call2

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.state.timed.CallCommand
import app.state.timed.TimedStateMachine
import call.session.CallSessionApi

/**
 * Wraps the session API so that every stop, fire and state change is debug-logged before it is
 * forwarded; the default pulls the API from the app component holder.
 */
class CallStateMachine(val machine: CallSessionApi = AppComponentHolder.getComponent<CallSessionApi>()) {

    val currentState get() = machine.currentState()

    val currentStateObservable get() = machine.currentStateObservable

    /** [currentState] as ReceiverHelper's call keys ask for it. */
    fun currentState() = machine.currentState()

    /** A call is in progress: the session is not finished (the individual call's isIdle asks the opposite). */
    fun isCallActive() = !machine.isFinished()

    fun stop() {
        AutoTagLogger.debug(StopLogMessage)
        machine.finishSession()
    }

    /**
     * The log records the event class, the current state class and the calling thread, so the
     * state shown is the one before the event applies.
     */
    fun fire(event: CallCommand) {
        AutoTagLogger.debug {
            StringBuilder("SM fire event ")
                .append("${event::class.java.simpleName} state=${machine.currentState().javaClass.simpleName} thread=${Thread.currentThread().name}")
                .toString()
        }
        machine.fire(event)
    }

    /**
     * Replaces the current state directly, without firing an event.
     */
    fun setState(state: TimedStateMachine) {
        AutoTagLogger.debug {
            StringBuilder("SM set state ").append(state::class.java.simpleName).toString()
        }
        machine.setState(state)
    }
}
