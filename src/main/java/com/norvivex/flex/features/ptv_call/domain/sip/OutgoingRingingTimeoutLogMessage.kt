/*
 * Supplies the fixed log text for the ringing-state timeout.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingRingingTimeoutLogMessage : () -> String {

	override fun invoke(): String = "OR EventAccept canceled by timeout"
}
