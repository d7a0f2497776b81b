/*
 * Supplies the fixed log text for an outgoing call cancelled by timeout.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object OutgoingTimeoutLog : () -> String {
    override fun invoke() = "OC EventRinging cancel by timeout"
}
