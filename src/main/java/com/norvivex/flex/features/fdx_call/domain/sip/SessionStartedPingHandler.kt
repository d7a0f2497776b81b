package com.norvivex.flex.features.fdx_call.domain.sip

/**
 * Ping events leave a started session unchanged.
 */
internal object SessionStartedPingHandler : (CalroVelStateMachine.EventPing) -> Unit {

    override fun invoke(event: CalroVelStateMachine.EventPing) {
        // Ping events are ignored in this state.
    }
}
