/*
 * Predicate that accepts every state machine except a CallSession.FinishedState instance.
 */
package app.startup

import app.state.timed.TimedStateMachine
import call.session.CallSession

internal object NotConnectedFilter : (TimedStateMachine) -> Boolean {
    override fun invoke(result: TimedStateMachine): Boolean = result !is CallSession.FinishedState
}
