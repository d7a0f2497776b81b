package app.call3

import app.analytics.AutoTagLogger
import kotlin.Unit

/**
 * A GSM call ends the direct call request as missed; otherwise the call moves to the outgoing
 * state as a direct call.
 */
class HandleSendResultLambda(
    val handler: BrideVelController
) : (CalledUserHolder2) -> Unit {
    override fun invoke(event: CalledUserHolder2) {
        AutoTagLogger.debug(LogInitRequestLambda(handler))
        if (handler.analytics.value.isGsmCallActive) {
            handler.onCallMissed(event.calledUser)
        } else {
            // The second argument marks the call as direct, unlike a plain call request.
            handler.stateMachine.setState(handler.OutgoingCallState(event.calledUser, true, null))
        }
    }
}
