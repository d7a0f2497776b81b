/*
 * Logs the caller of an incoming call. It then asks the handler to start ringing and to send
 * ringing for that caller, in that order.
 */
package app.callflow

import app.callflow.EllaVelStateMachineImpl2.IncomingCallState

class ReceiverSetAction(
    val owner: EllaVelStateMachineImpl2,
    val holder: IncomingCallState,
) : () -> Unit {
    override fun invoke() {
        owner.log(OnSetLog2(holder))

        owner.handler.startRinging(holder.caller)
        owner.handler.sendRinging(holder.caller)
    }
}
