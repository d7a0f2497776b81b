package app.videocall

/**
 * Log message giving the microphone mute flag sent.
 */
private class SendMicLogger(private val mute: Boolean) : () -> Any {
    override fun invoke(): Any = "sendMic mute=$mute"
}
