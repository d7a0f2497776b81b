/*
 * Formats the receivers' user IDs, in list order, into the log line for the start of a ringing
 * session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingRingingInitLogMessage(
	private val ringing: EllaVelStateMachineImpl.SessionOutgoingRinging,
) : () -> String {

	override fun invoke(): String = "OR init receivers=${ringing.receivers.map { it.userId }}"
}
