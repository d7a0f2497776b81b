package app.videostreams

import app.analytics.SilentCrashHandler

/**
 * Reports call errors to the silent crash handler so the stream keeps running.
 */
internal object CallErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
