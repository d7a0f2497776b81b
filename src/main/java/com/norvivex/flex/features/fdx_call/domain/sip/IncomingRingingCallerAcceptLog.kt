/*
 * Supplies the fixed log text for an incoming ring that the caller accepted.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingCallerAcceptLog : () -> String {
    override fun invoke() = "IR EventAccept by caller"
}
