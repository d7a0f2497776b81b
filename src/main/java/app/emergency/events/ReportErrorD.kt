/*
 * Used as the callbacks stream's error handler: hands each Throwable to SilentCrashHandler.
 */
package app.emergency.events

import app.analytics.SilentCrashHandler

internal object ReportErrorD : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val last = SilentCrashHandler.lastThrowable
        SilentCrashHandler(throwable)
    }
}
