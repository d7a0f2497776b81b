package com.norvivex.flex.features.ptv_call.domain.sip

import app.call3.CallInfoHolder

internal class CallEndedHandler(
    private val impl: EllaVelStateMachineImpl,
) : (CallInfoHolder) -> Unit {
    /**
     * The call info holder is ignored; any ended call hides the call.
     */
    override fun invoke(event: CallInfoHolder) {
        impl.handler.hideCall()
    }
}
