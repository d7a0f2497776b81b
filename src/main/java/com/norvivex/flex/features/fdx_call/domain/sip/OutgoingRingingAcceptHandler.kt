/*
 * Handles an accept event while an outgoing call rings. Only the first accept takes effect; after
 * it, the SIP listener is told to add the receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingRingingAcceptHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionOutgoingRinging
) : (CalroVelStateMachine.EventAccept) -> Unit by ({
    impl.logWithCurrentUser { "OR EventAccept receiver=${it.user?.userId} allowed=${ringing.receivers.contains(it.user)}" }

    if (ringing.isCallAccepted.not()) {
        impl.logWithCurrentUser { "OR EventAccept user=${it.user?.userId} receivers=${ringing.receivers.map { it.userId }}" }

        // The flag is set before the listener is notified, so any later accept only logs and
        // changes nothing.
        ringing.isCallAccepted = true

        // A direct call adds all receivers at once. Otherwise only the accepting user joins
        // activeReceivers and is passed on. A user-less accept still sets the flag but notifies no
        // one.
        if (ringing.direct) {
            impl.sipListener.addUsersAndNotify(ringing.receivers, ringing.direct)
        } else {
            it.user?.let {
                ringing.activeReceivers.add(it)
                impl.sipListener.addUsersAndNotify(ringing.receivers, ringing.direct, it)
            }
        }
    }
})
