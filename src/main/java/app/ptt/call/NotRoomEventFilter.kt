/*
 * Predicate that passes every state machine except an EllaVelStateMachineImpl2.ActiveCallState.
 */
package app.ptt.call

import app.callflow.EllaVelStateMachineImpl2
import app.state.timed.TimedStateMachine

class NotRoomEventFilter : Function1<TimedStateMachine, Boolean> {
    override operator fun invoke(t: TimedStateMachine) = t !is EllaVelStateMachineImpl2.ActiveCallState
}
