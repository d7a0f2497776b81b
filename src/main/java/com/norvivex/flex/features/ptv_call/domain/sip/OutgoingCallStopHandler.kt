/*
 * Handles a stop event in the outgoing-call state. A stop with no user ends the whole attempt: the
 * SIP manager stops, call signals to every receiver are cancelled, and a missed call is registered
 * for them. A stop from a receiver goes to that call session's receiverCancelRinging with the
 * event's busy and reject flags. A stop from anyone else is only logged.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class OutgoingCallStopHandler(
	private val machine: EllaVelStateMachineImpl,
	private val receivers: List<UserEntry>,
	private val call: EllaVelStateMachineImpl.SessionOutgoingCall,
) : (EllaVelStateMachine.EventStop) -> Unit {

	override fun invoke(event: EllaVelStateMachine.EventStop) {
		machine.log(OutgoingCallStopLogMessage)
		when {
			event.user == null -> {
				machine.sipManager.stop()
				machine.handler.cancelCallUsers(receivers)
				machine.registerMissedCall(machine.sipListener, receivers)
			}

			event.user in receivers -> {
				call.receiverCancelRinging(
					user = event.user,
					missed = event.busy,
					accepted = event.reject,
				)
			}
		}
	}
}
