/*
 * Passes each throwable it is invoked with to SilentCrashHandler, returning Unit.
 */
package app.connection2

import app.analytics.SilentCrashHandler

internal object ErrorReportSecond : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        SilentCrashHandler(ex)
    }
}
