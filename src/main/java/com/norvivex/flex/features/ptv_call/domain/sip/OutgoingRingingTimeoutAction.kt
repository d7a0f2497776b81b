/*
 * Ends an unanswered outgoing ringing session. It cancels call signals to all receivers, sets them
 * as the listener's users, stops the SIP manager and registers a missed call, in the same order as
 * the outgoing-call timeout.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingTimeoutAction(
	private val machine: EllaVelStateMachineImpl,
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : () -> Unit {

	override fun invoke() {
		machine.log(OutgoingRingingTimeoutLogMessage)
		machine.handler.cancelCallUsers(ringing.receivers)
		machine.sipListener.setUsers(ringing.receivers)
		machine.sipManager.stop()
		machine.registerMissedCall(machine.sipListener, ringing.receivers)
	}
}
