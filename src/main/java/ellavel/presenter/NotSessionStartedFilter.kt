/*
 * A predicate that passes every state machine except instances of
 * EllaVelStateMachineImpl.SessionStarted.
 */
package ellavel.presenter

import app.state.timed.TimedStateMachine
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl

object NotSessionStartedFilter : (TimedStateMachine) -> Boolean {
    override fun invoke(state: TimedStateMachine): Boolean = state !is EllaVelStateMachineImpl.SessionStarted
}
