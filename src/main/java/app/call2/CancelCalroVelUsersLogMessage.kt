/*
 * Fixed log text that CallParticipantController.cancelCallUsers logs before calling restoreUsers.
 */
package app.call2

object CancelCalroVelUsersLogMessage : () -> String {
    override fun invoke(): String {
        return "cancelCalroVel users"
    }
}
