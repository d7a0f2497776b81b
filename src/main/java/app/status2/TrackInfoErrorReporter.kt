/*
 * Forwards errors from the user-track subscription in StatusViewModel to SilentCrashHandler.
 */
package app.status2

import app.analytics.SilentCrashHandler

object TrackInfoErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
