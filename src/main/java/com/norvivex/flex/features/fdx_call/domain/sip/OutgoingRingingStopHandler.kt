/*
 * Routes a stop event during outgoing ringing. With no user, the caller cancels for
 * activeReceivers, which are only those who accepted. A listed receiver cancels for itself. Any
 * other user is ignored.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingRingingStopHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionOutgoingRinging
) : (CalroVelStateMachine.EventStop) -> Unit by ({
    impl.logWithCurrentUser { "OR EventStop userId=${it.user?.userId} isReceiver=${ringing.receivers.contains(it.user)}" }

    when {
        // No user means the caller itself stopped the ringing
        it.user == null -> ringing.callerCancelRinging(users = ringing.activeReceivers)
        // busy becomes a missed call and reject a declined one. The null case is matched above, so
        // the !! only sees a listed user.
        ringing.receivers.contains(it.user) -> ringing.receiverCancelRinging(
            user = it.user!!,
            missedCall = it.busy,
            declinedCall = it.reject
        )
    }
})
