/*
 * Fixed log text for a GSM call during outgoing ringing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object OutgoingRingingGsmCallLog : () -> String {
    override fun invoke() = "OR EventGsmCall"
}
