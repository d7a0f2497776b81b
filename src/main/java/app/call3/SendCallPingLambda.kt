package app.call3

import kotlin.Unit

/**
 * The tick value is ignored; each tick sends an empty ping payload.
 */
class SendCallPingLambda(
    val handler: BrideVelController,
    val state: BrideVelController.CallState
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        val notifier = BrideVelController.getCallNotifier(handler)
        // With no notifier available the tick is silently dropped.
        if (notifier != null) {
            notifier.sendMessage(state.call.user, "INDIVIDUAL_CALL_PING", ByteArray(0))
        }
    }
}
