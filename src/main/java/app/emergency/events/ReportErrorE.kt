/*
 * Used as the emergency-active stream's error handler: hands each Throwable to SilentCrashHandler.
 */
package app.emergency.events

import app.analytics.SilentCrashHandler

internal object ReportErrorE : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val last = SilentCrashHandler.lastThrowable
        SilentCrashHandler(throwable)
    }
}
