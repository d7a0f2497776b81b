/*
 * Logs the mic event and forwards the event's user and enabled flag to the listener as sendAudio.
 */
package app.callflow

class SendMicAction(
    val owner: EllaVelStateMachineImpl2,
) : (MicEvent) -> Unit {
    override fun invoke(event: MicEvent) {
        owner.log(RecvMicLog)
        owner.listener.onMic(
            user = event.user,
            sendAudio = event.enabled,
        )
    }
}
