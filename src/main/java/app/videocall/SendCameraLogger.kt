/*
 * A function object whose log message includes the camera mute flag.
 */
package app.videocall

class SendCameraLogger(private val mute: Boolean) : () -> Any {
    override fun invoke(): Any = "sendCamera mute=$mute"
}
