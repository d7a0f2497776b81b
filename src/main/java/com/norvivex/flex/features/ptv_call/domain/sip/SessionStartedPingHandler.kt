/*
 * Receives ping events in a started session and takes no action on them.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedPingHandler : (EllaVelStateMachine.EventPing) -> Unit {
    override fun invoke(ping: EllaVelStateMachine.EventPing) {
    }
}
