/*
 * Handles an emergency-call event during an outgoing call by logging it and passing the receivers
 * to stopByHigherPriorityCall.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class OutgoingCallEmergencyHandler(
	private val machine: EllaVelStateMachineImpl,
	private val receivers: List<UserEntry>,
) : (EllaVelStateMachine.EventEmergencyCall) -> Unit {

	/**
	 * The event carries nothing used here; only its arrival triggers the stop.
	 */
	override fun invoke(@Suppress("unused") event: EllaVelStateMachine.EventEmergencyCall) {
		machine.log(OutgoingCallEmergencyLogMessage)
		machine.stopByHigherPriorityCall(receivers)
	}
}
