/*
 * Handles a GSM call during outgoing ringing by logging it and stopping the outgoing call for all
 * receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventGsmCall
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl.SessionOutgoingRinging

internal class OutgoingRingingGsmCallHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: SessionOutgoingRinging
) : (EventGsmCall) -> Unit {
    override fun invoke(event: EventGsmCall) {
        impl.log(OutgoingRingingGsmCallLog)
        // No field of the event is read; only the ringing receivers decide what gets stopped.
        impl.stopOutgoingCall(ringing.receivers)
    }
}
