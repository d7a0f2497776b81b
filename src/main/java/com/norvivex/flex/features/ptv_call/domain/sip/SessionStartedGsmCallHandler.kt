/*
 * Ends a started session when a GSM call arrives, with cleanup that depends on the call direction.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventGsmCall
import app.model2.UserEntry

internal class SessionStartedGsmCallHandler(
    private val impl: EllaVelStateMachineImpl,
    private val isOutgoing: Boolean,
    private val users: List<UserEntry>
) : (EventGsmCall) -> Unit {
    override fun invoke(event: EventGsmCall) {
        impl.log(SessionStartedGsmCallLog)

        // When outgoing, the call is cancelled for all users, a missed call is registered and the
        // receivers are notified, in that order.
        if (isOutgoing) {
            impl.handler.cancelCallUsers(users)
            impl.registerMissedCall(impl.listener, users)
            impl.handler.notifyReceivers(users)
        } else {
            // When incoming, only the first user is notified (this throws if users is empty), and
            // then the listener is reset.
            impl.handler.notifyUser(users.first(), true)
            impl.listener.reset()
        }

        // Both branches end by stopping the SIP manager.
        impl.sipManager.stop()
    }
}
