/*
 * Passes any throwable it receives to SilentCrashHandler and returns nothing.
 */
package app.call.callbacks

import app.analytics.SilentCrashHandler

class ReportCallFailure : (Throwable) -> Unit {
    override fun invoke(input: Throwable) {
        SilentCrashHandler(input)
    }
}
