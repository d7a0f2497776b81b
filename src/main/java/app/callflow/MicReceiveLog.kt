/*
 * Builds the microphone log text from the event user's id.
 */
package app.callflow

class MicReceiveLog(
    val event: MicEvent,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("IR ventRecvMic user=").append(event.user.userId).toString()
}
