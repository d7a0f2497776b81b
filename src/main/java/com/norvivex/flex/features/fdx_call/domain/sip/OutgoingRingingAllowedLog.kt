/*
 * Builds a log line that tells whether the ringing event's user is in the call's receiver list,
 * compared as whole user objects.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingRingingAllowedLog(
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall,
    private val event: CalroVelStateMachine.EventRinging
) : () -> String {
    override fun invoke() = "OC EventRinging allowed=${call.receivers.contains(event.user)}"
}
