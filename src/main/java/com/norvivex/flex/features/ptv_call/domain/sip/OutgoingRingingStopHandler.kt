/*
 * Handles a stop event in the outgoing-ringing state. A stop with no user, or from a receiver,
 * stops the SIP manager. For a receiver, it first dismisses that user from the listener and
 * afterwards cancels the call to that user alone. Stops from anyone else are only logged.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingStopHandler(
	private val machine: EllaVelStateMachineImpl,
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : (EllaVelStateMachine.EventStop) -> Unit {

	override fun invoke(event: EllaVelStateMachine.EventStop) {
		machine.log(OutgoingRingingStopLogMessage(event, ringing))
		when {
			event.user == null || event.user in ringing.receivers -> {
				if (event.user != null) {
					machine.sipListener.dismissUser(event.user)
				}
				// Runs in both the null and the receiver case, between the two steps that run only
				// for a user.
				machine.sipManager.stop()

				if (event.user != null) {
					machine.handler.cancelCall(event.user)
				}
			}
		}
	}
}
