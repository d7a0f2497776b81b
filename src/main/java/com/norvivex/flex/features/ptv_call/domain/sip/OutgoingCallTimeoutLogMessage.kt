/*
 * Supplies the fixed log text for the outgoing-call timeout.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallTimeoutLogMessage : () -> String {

	override fun invoke(): String = "OC waiting EventRinging canceled by timeout"
}
