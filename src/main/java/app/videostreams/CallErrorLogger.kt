package app.videostreams

import app.analytics.SilentCrashHandler

/**
 * Reports call errors to the silent crash handler so the stream keeps running; the argument is
 * the stream's Throwable (a null argument throws at the cast).
 */
internal object CallErrorLogger : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        SilentCrashHandler(error as Throwable)
    }
}
