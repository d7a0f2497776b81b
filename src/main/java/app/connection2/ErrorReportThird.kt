/*
 * Error callback that hands the given throwable straight to SilentCrashHandler.
 */
package app.connection2

import app.analytics.SilentCrashHandler

internal object ErrorReportThird : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
