package app.call3

import app.analytics.AutoTagLogger
import kotlin.Unit

/**
 * A GSM call ends the request as missed; otherwise the call moves to a pending state.
 */
class HandleSendResultLambda(
    val handler: BrideVelController
) : (CallResultEvent) -> Unit {
    override fun invoke(event: CallResultEvent) {
        AutoTagLogger.debug(LogInitRequestLambda(handler))
        if (BrideVelController.getAnalytics(handler).isGsmCall()) {
            BrideVelController.onCallMissed(handler, event.call)
        } else {
            // The second argument is true here, unlike a freshly created pending call.
            handler.stateMachine.setState(handler.PendingCall(event.call, true, null))
        }
    }
}
