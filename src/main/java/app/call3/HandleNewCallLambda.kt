/*
 * Logs the new call, then moves the controller's state machine into an IncomingCallState built
 * from the holder's call and direct flag.
 */
package app.call3

import app.analytics.Logger2
import kotlin.Unit

class HandleNewCallLambda(
    val handler: BrideVelController
) : (CallInfoHolder) -> Unit {
    override fun invoke(holder: CallInfoHolder) {
        Logger2.debug("h0", "init ReceiveNewCall")
        handler.stateMachine.setState(handler.IncomingCallState(holder.call, holder.direct))
    }
}
