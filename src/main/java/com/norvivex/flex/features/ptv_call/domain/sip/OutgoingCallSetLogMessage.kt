/*
 * Supplies the fixed log text logged when the outgoing call is set.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingCallSetLogMessage : () -> String {

	override fun invoke(): String = "OC onSet"
}
