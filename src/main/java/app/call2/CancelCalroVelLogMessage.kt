/*
 * Fixed log text that CallParticipantController.cancelCall logs before calling lockChannel.
 */
package app.call2

object CancelCalroVelLogMessage : () -> String {
    override fun invoke(): String {
        return "cancelCalroVel user"
    }
}
