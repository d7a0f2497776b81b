/*
 * Supplies the fixed log text for an incoming ring that was accepted locally.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingLocalAcceptLog : () -> String {
    override fun invoke() = "IR EventAccept by local"
}
