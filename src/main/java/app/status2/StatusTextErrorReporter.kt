/*
 * Forwards errors from the username subscription in StatusViewModel to SilentCrashHandler.
 */
package app.status2

import app.analytics.SilentCrashHandler

object StatusTextErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
