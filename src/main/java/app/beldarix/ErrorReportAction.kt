/*
 * Reports a throwable by constructing a SilentCrashHandler with it.
 */
package app.beldarix

import app.analytics.SilentCrashHandler

object ErrorReportAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
