package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

/**
 * Entry action for the outgoing-call state: rings every receiver, then mutes them on the SIP
 * listener.
 */
internal class OutgoingCallSetAction(
	private val machine: EllaVelStateMachineImpl,
	private val receivers: List<UserEntry>,
) : () -> Unit {

	override fun invoke() {
		machine.log(OutgoingCallSetLogMessage)
		// The flag is true, so every receiver gets the direct-call signal.
		machine.handler.callUsers(receivers, true)
		machine.sipListener.setUsersMuted(receivers, true)
	}
}
