/*
 * Supplies the fixed log text for an emergency call during incoming ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingEmergencyLog : () -> String {
    override fun invoke() = "IR EventEmergencyCall"
}
