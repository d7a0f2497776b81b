/*
 * Ends an outgoing call that timed out before ringing. In order, it cancels call signals to all
 * receivers, sets them as the listener's users, stops the SIP manager and registers a missed call
 * for them.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class OutgoingCallTimeoutAction(
	private val machine: EllaVelStateMachineImpl,
	private val receivers: List<UserEntry>,
) : () -> Unit {

	override fun invoke() {
		machine.log(OutgoingCallTimeoutLogMessage)
		machine.handler.cancelCallUsers(receivers)
		machine.sipListener.setUsers(receivers)
		machine.sipManager.stop()
		machine.registerMissedCall(machine.sipListener, receivers)
	}
}
