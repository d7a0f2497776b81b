package com.norvivex.flex.features.ptv_call.domain.sip

/**
 * Accepting only writes a log entry here, and the state does not change.
 */
internal class OutgoingRingingAcceptHandler(
	private val machine: EllaVelStateMachineImpl,
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : (EllaVelStateMachine.EventAccept) -> Unit {

	override fun invoke(event: EllaVelStateMachine.EventAccept) {
		machine.log(OutgoingRingingAcceptLogMessage(event, ringing))
	}
}
