/*
 * Forwards errors from the battery-state subscription in StatusViewModel to SilentCrashHandler.
 */
package app.status2

import app.analytics.SilentCrashHandler

object BatteryStateErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
