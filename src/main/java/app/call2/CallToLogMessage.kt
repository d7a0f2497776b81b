/*
 * Fixed log text that CallParticipantController.callUsers logs before calling setUsersMuted.
 */
package app.call2

object CallToLogMessage : () -> String {
    override fun invoke(): String {
        return "callTo"
    }
}
