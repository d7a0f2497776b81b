/*
 * Passes each throwable to SilentCrashHandler, the same handling as ErrorReporter.
 */
package app.videostreams

import app.analytics.SilentCrashHandler

internal object ErrorReporterFallback : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
