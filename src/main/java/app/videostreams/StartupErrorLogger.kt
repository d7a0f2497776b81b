/*
 * Reports each startup Throwable by passing it to SilentCrashHandler.
 */
package app.videostreams

import app.analytics.SilentCrashHandler

internal object StartupErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
