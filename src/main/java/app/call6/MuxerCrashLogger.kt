/*
 * Crash callback that forwards every throwable to SilentCrashHandler.
 */
package app.call6

import app.analytics.SilentCrashHandler

class MuxerCrashLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
