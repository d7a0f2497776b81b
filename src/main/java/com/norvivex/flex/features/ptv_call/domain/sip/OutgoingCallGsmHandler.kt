/*
 * Handles a GSM-call event during an outgoing call the same way as the emergency handler: log,
 * then stopByHigherPriorityCall for the receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class OutgoingCallGsmHandler(
	private val machine: EllaVelStateMachineImpl,
	private val receivers: List<UserEntry>,
) : (EllaVelStateMachine.EventGsmCall) -> Unit {

	override fun invoke(event: EllaVelStateMachine.EventGsmCall) {
		machine.log(OutgoingCallGsmLogMessage)
		machine.stopByHigherPriorityCall(receivers)
	}
}
