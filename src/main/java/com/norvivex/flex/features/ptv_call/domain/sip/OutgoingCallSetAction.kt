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
		// waitOthers is true, so the call keeps going while the other receivers have not answered.
		machine.handler.callUsers(
			calleeUsers = receivers,
			waitOthers = true,
		)
		machine.sipListener.setUsersMuted(receivers, true)
	}
}
