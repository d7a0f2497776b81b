package com.norvivex.flex.features.ptv_call.domain.sip

import app.call3.CallInfoHolder

internal class CallEndedHandler(
    private val impl: EllaVelStateMachineImpl,
) : (CallInfoHolder) -> Unit {
    /**
     * The call info holder is ignored; any individual call request arriving now is declined.
     */
    override fun invoke(event: CallInfoHolder) {
        // Busy in this call: the individual call request is declined.
        impl.handler.reset()
    }
}
