/*
 * Passes every caught throwable on to SilentCrashHandler, returning nothing.
 */
package app.call.callbacks

import app.analytics.SilentCrashHandler

class ReportCallFailureFourth : (Throwable) -> Unit {
    override fun invoke(caught: Throwable) {
        SilentCrashHandler(caught)
    }
}
