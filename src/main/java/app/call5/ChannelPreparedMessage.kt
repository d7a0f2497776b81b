package app.call5

private class ChannelPreparedMessage(
    private val event: CallEvent.ChannelPrepared,
    private val session: VideoCallController.IncomingCallState,
) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("IR EventChannelPrepared ")
        // An event without a session falls back to this session's user, so the logged comparison
        // is true in that case.
        val user = event.session ?: session.user
        // Logs whether the prepared channel belongs to this session's user.
        return builder.append(user == session.user).toString()
    }
}
