/*
 * Formats a receiver's ringing cancellation into a log line showing its busy and reject flags.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class ReceiverCancelRingingLogMessage(
	private val busy: Boolean,
	private val reject: Boolean,
) : () -> String {

	override fun invoke(): String = "receiverCancelRinging busy=$busy reject=$reject"
}
