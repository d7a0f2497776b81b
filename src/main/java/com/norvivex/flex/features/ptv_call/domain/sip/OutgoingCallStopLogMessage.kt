/*
 * Supplies the fixed log text for a stop event in the outgoing-call state.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallStopLogMessage : () -> String {

	override fun invoke(): String = "OC EventStop"
}
