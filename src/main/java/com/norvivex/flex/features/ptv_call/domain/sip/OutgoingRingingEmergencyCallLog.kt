/*
 * Fixed log text for an emergency call during outgoing ringing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingRingingEmergencyCallLog : () -> String {
    override fun invoke() = "OR EventEmergencyCall"
}
