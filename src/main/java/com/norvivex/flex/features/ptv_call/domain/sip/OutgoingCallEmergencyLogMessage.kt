/*
 * Supplies the fixed log text for an emergency-call event in the outgoing-call state.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallEmergencyLogMessage : () -> String {

	override fun invoke(): String = "OC EventEmergencyCall"
}
