/*
 * Passes any Throwable from an Rx error callback to SilentCrashHandler.
 */
package app.location2

import app.analytics.SilentCrashHandler

object ErrorLogHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
