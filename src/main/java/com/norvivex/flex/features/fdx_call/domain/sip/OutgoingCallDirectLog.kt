/*
 * Builds the log line that reports whether an outgoing call is direct when its state is set.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallDirectLog(
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall
) : () -> String {
    override fun invoke() = "OC onSet direct=${call.direct}"
}
