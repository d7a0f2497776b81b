package app.call5

import unnamed.LogBuilder

private class AcceptTimeoutMessage(
    private val session: VideoCallController.IncomingCallState,
) : () -> String {
    override fun invoke(): String {
        // The message is built only when the supplier is invoked.
        return LogBuilder.create("IR EventAccept canceled by timeout callerId=").append(session.user.userId).toString()
    }
}
