/*
 * Handles a stop event while an incoming call rings, stopping the caller's incoming call when the
 * event targets that caller.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class StopHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : (EllaVelStateMachine.EventStop) -> Unit {
    /**
     * A stop that names a different user is only logged.
     */
    override fun invoke(event: EllaVelStateMachine.EventStop) {
        impl.log(StopLog(event, ringing))
        // A stop without a user applies to the current caller
        if (event.user == null || event.user == ringing.caller) {
            ringing.stopIncomingCall(ringing.caller)
        }
    }
}
