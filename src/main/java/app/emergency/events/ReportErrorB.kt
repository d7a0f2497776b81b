/*
 * Used as the finished stream's error handler: hands each Throwable to SilentCrashHandler.
 */
package app.emergency.events

import app.analytics.SilentCrashHandler

internal object ReportErrorB : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val last = SilentCrashHandler.lastThrowable
        SilentCrashHandler(throwable)
    }
}
