/*
 * Handles a microphone event by logging it only.
 */
package app.callflow

class MicEventHandler(
    val session: EllaVelStateMachineImpl2,
) : (MicEvent) -> Unit {
    override fun invoke(event: MicEvent) {
        session.log(MicReceiveLog(event))
    }
}
