/*
 * Produces the same text as OutgoingRingingAcceptLogMessage for the same event and ringing
 * session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingAcceptLogMessageAlt(
	private val event: EllaVelStateMachine.EventAccept,
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

	override fun invoke(): String = "OR EventAccept receiver=${event.user?.userId} " +
			"allowed=${event.user in ringing.receivers}"
}
