/*
 * Forwards errors from the group-list subscription in StatusViewModel to SilentCrashHandler.
 */
package app.status2

import app.analytics.SilentCrashHandler

object TrackListErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
