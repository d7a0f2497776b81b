/*
 * Builds the log line that lists the user ids of an outgoing call's receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallReceiversLog(
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall
) : () -> String {
    override fun invoke() = "OC onSet receivers=${call.receivers.map { it.userId }}"
}
