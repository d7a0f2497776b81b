/*
 * When a started call is restored, logs the event and repeats the direction-dependent step of
 * SessionStartedAction. It does not start another poll.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventRestoreCall

internal class SessionStartedRestoreCallHandler(
    private val impl: EllaVelStateMachineImpl,
    private val isOutgoing: Boolean
) : (EventRestoreCall) -> Unit {
    override fun invoke(event: EventRestoreCall) {
        impl.log(SessionStartedRestoreCallLog)

        // Outgoing shows the current user's level as a message; incoming sets it as the call id.
        if (isOutgoing) {
            impl.sipListener.showMessage(impl.currentUser.level.toString())
        } else {
            impl.sipListener.setCallId(impl.currentUser.level.toString())
        }
    }
}
