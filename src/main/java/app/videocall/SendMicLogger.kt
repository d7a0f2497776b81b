/*
 * A function object whose log message includes the microphone mute flag.
 */
package app.videocall

class SendMicLogger(private val mute: Boolean) : () -> Any {
    override fun invoke(): Any = "sendMic mute=$mute"
}
