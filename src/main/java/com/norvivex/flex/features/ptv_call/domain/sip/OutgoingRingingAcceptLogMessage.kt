/*
 * Builds the ringing-state accept log line. receiver prints null when the event has no user, and
 * allowed tells whether that user is in the receiver list.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingAcceptLogMessage(
	private val event: EllaVelStateMachine.EventAccept,
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

	override fun invoke(): String = "OR EventAccept receiver=${event.user?.userId} " +
			"allowed=${event.user in ringing.receivers}"
}
