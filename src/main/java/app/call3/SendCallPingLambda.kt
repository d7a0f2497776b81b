/*
 * On each Long tick, whose value is ignored, sends an INDIVIDUAL_CALL_PING with an empty payload
 * to the active call's user.
 */
package app.call3

import kotlin.Unit

class SendCallPingLambda(
    val handler: BrideVelController,
    val state: BrideVelController.ActiveCallState
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        val notifier = handler.getCallNotifier()
        // No ping is sent while the controller has no notifier.
        if (notifier != null) {
            notifier.sendWithData(state.call.user, "INDIVIDUAL_CALL_PING", ByteArray(0))
        }
    }
}
