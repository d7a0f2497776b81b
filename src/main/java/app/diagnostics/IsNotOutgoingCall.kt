/*
 * Predicate over timed states: it is true for every state except the outgoing-call state, which
 * gives false.
 */
package app.diagnostics

import app.state.timed.TimedStateMachine
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl

object IsNotOutgoingCall : Function1<TimedStateMachine, Boolean> {
    override fun invoke(state: TimedStateMachine): Boolean {
        return state !is CalroVelStateMachineImpl.SessionOutgoingCall
    }
}
