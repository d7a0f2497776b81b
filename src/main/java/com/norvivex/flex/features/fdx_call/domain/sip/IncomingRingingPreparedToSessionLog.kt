/*
 * Supplies the fixed log text for a prepared channel that moves to a started session.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object IncomingRingingPreparedToSessionLog : () -> String {
    override fun invoke() = "IR EventChannelPrepared to SS"
}
