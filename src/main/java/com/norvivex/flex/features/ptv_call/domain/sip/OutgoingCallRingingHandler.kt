/*
 * Reacts to a ringing event in the outgoing-call state. It logs whether the ringing user is a
 * receiver and, only then, moves the SIP manager into an outgoing-ringing session for the same
 * receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class OutgoingCallRingingHandler(
	private val machine: EllaVelStateMachineImpl,
	private val receivers: List<UserEntry>,
) : (EllaVelStateMachine.EventRinging) -> Unit {

	override fun invoke(event: EllaVelStateMachine.EventRinging) {
		machine.log(OutgoingCallRingingLogMessage(receivers, event))
		// Ringing from any user not in the list is logged but leaves the state unchanged.
		if (event.user in receivers) {
			machine.sipManager.setState(
				machine.SessionOutgoingRinging(
					receivers = receivers,
				)
			)
		}
	}
}
