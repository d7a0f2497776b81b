/*
 * Builds the ringing-state stop log line. For a stop without a user, userId prints null and
 * isReceiver is false, because the receiver list holds no nulls.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingStopLogMessage(
	private val event: EllaVelStateMachine.EventStop,
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

	override fun invoke(): String = "OR EventStop userId=${event.user?.userId} " +
			"isReceiver=${event.user in ringing.receivers}"
}
