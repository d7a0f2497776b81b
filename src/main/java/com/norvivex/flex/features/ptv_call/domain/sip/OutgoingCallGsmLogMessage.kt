/*
 * Supplies the fixed log text for a GSM-call event in the outgoing-call state.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallGsmLogMessage : () -> String {

	override fun invoke(): String = "OC EventGsmCall"
}
