/*
 * Handles a restore-call event by logging it, then giving the current user's level as text to the
 * SIP listener.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedRestoreCallHandler(
    private val impl: CalroVelStateMachineImpl,
    private val isOutgoing: Boolean
) : (CalroVelStateMachine.EventRestoreCall) -> Unit {

    override fun invoke(it: CalroVelStateMachine.EventRestoreCall) {
        impl.logWithCurrentUser(message = RestoreCallLogMessage)
        // Outgoing calls show the level as a message, and incoming calls set it as the call id.
        if (isOutgoing) {
            impl.sipListener.showMessage(impl.currentUser.level.toString())
        } else {
            impl.sipListener.setCallId(impl.currentUser.level.toString())
        }
    }
}
