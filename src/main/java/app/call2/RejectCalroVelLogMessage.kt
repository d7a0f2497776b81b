/*
 * Fixed log text that CallParticipantController.notifyUser logs ahead of its setUserState call.
 */
package app.call2

object RejectCalroVelLogMessage : () -> String {
    override fun invoke(): String {
        return "rejectCalroVel user"
    }
}
