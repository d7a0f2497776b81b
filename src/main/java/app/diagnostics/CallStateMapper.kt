package app.diagnostics

import app.call3.BrideVelController
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl

/**
 * Maps individual-call states and FDX session states onto one shared CallState.
 */
internal object CallStateMapper : (Any?) -> CallState {
    /**
     * Any unmatched input, including null, maps to ENDED, so new states need a branch here.
     */
    override fun invoke(p1: Any?): CallState = when { p1 is BrideVelController.IncomingCallState -> CallState.RINGING_IN; p1 is BrideVelController.OutgoingCallState -> CallState.RINGING_OUT; p1 is BrideVelController.ActiveCallState -> CallState.ACTIVE; p1 is CalroVelStateMachineImpl.SessionIncomingRinging -> CallState.RINGING_IN; p1 is CalroVelStateMachineImpl.SessionOutgoingRinging -> CallState.RINGING_OUT; p1 is CalroVelStateMachineImpl.SessionStarted -> CallState.ACTIVE; else -> CallState.ENDED }
}
