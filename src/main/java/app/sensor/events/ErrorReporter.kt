package app.sensor.events

import app.analytics.SilentCrashHandler

/**
 * Error handler of the video call screen's GSM mute stream; the throwable goes to
 * SilentCrashHandler.
 */
object ErrorReporter : (Any) -> Unit {

    override fun invoke(e: Any) {
        SilentCrashHandler(e as Throwable)
    }
}
