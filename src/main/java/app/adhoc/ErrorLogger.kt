/*
 * Forwards errors to SilentCrashHandler; ScheduleTimeoutAction passes it as its timer's error
 * callback.
 */
package app.adhoc

import app.analytics.SilentCrashHandler

object ErrorLogger : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
