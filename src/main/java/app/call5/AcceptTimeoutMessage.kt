/*
 * Builds a log message, when invoked, saying the incoming call's accept was canceled by timeout,
 * with the caller's id.
 */
package app.call5

private class AcceptTimeoutMessage(
    private val session: VideoCallController.IncomingCallState,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("IR EventAccept canceled by timeout callerId=").append(session.user.userId).toString()
    }
}
