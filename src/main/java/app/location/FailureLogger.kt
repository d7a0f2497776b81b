/*
 * Error callback that reports each Throwable through SilentCrashHandler.
 */
package app.location

import app.analytics.SilentCrashHandler

object FailureLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
