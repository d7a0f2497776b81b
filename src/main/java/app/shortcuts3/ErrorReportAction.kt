/*
 * Function object that passes each Throwable it gets to SilentCrashHandler.
 */
package app.shortcuts3

import app.analytics.SilentCrashHandler

object ErrorReportAction : (Throwable) -> Unit {
    override fun invoke(input: Throwable) {
        SilentCrashHandler(input)
    }
}
