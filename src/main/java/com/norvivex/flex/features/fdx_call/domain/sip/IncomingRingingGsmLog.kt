/*
 * Supplies the fixed log text for a GSM call during incoming ringing.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingGsmLog : () -> String {
    override fun invoke() = "IR EventGsmCall"
}
