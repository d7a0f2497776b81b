/*
 * Message logged before the session's button-receiver PendingIntent is set.
 */
package app.mediabutton

object RestartLog : () -> String {
    override fun invoke(): String {
        return "restartInactiveMediaSession"
    }
}
