/*
 * Fixed log text that CallParticipantController.receiveCall logs before calling closeChannel.
 */
package app.call2

object ReceiveCallLogMessage : () -> String {
    override fun invoke(): String {
        return "receiveCall"
    }
}
