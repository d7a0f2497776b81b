package app.sensor.events

/**
 * Lazy log message for a remote user's video being switched on or off during a video call.
 */
class VideoEnabledLogMessage(
    private val enable: Boolean
) : Function0<Any?> {
    override fun invoke(): Any? {
        return StringBuilder("setVideoActive enable=")
            .append(enable)
            .toString()
    }
}
