/*
 * Fixed log text that CallParticipantController.ringUser logs before calling deafenUser.
 */
package app.call2

object RingingLogMessage : () -> String {
    override fun invoke(): String {
        return "ringing"
    }
}
