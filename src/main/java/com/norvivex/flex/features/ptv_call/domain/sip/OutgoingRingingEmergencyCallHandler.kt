/*
 * Handles an emergency call while an outgoing call is ringing. It logs the event and stops the
 * call for every ringing receiver.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventEmergencyCall
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl.SessionOutgoingRinging

internal class OutgoingRingingEmergencyCallHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: SessionOutgoingRinging
) : (EventEmergencyCall) -> Unit {
    override fun invoke(event: EventEmergencyCall) {
        impl.log(OutgoingRingingEmergencyCallLog)
        // This takes the higher-priority stop path, unlike the GSM handler, which calls
        // stopOutgoingCall.
        impl.stopByHigherPriorityCall(ringing.receivers)
    }
}
