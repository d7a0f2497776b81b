/*
 * Builds the ringing log line only when invoked; allowed repeats the handler's membership check on
 * the same user and receivers.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class OutgoingCallRingingLogMessage(
	private val receivers: List<UserEntry>,
	private val event: EllaVelStateMachine.EventRinging,
) : () -> String {

	override fun invoke(): String = "OC EventRinging allowed=${event.user in receivers}"
}
