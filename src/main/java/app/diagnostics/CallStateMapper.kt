/*
 * Maps call states from two state families onto CallState: incoming ringing becomes RINGING_IN,
 * outgoing ringing becomes RINGING_OUT, and an active or started session becomes ACTIVE.
 */
package app.diagnostics

import app.call3.BrideVelController
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl

internal object CallStateMapper : (Any?) -> CallState {
    /**
     * Each branch is a type check tried in order, so SessionStarted yields ACTIVE, while anything
     * unmatched, including null, falls through to ENDED.
     */
    override fun invoke(state: Any?): CallState = when { state is BrideVelController.IncomingCallState -> CallState.RINGING_IN; state is BrideVelController.OutgoingCallState -> CallState.RINGING_OUT; state is BrideVelController.ActiveCallState -> CallState.ACTIVE; state is CalroVelStateMachineImpl.SessionIncomingRinging -> CallState.RINGING_IN; state is CalroVelStateMachineImpl.SessionOutgoingRinging -> CallState.RINGING_OUT; state is CalroVelStateMachineImpl.SessionStarted -> CallState.ACTIVE; else -> CallState.ENDED }
}
