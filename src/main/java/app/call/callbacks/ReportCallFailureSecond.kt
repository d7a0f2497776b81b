/*
 * Forwards the received throwable to SilentCrashHandler and returns nothing.
 */
package app.call.callbacks

import app.analytics.SilentCrashHandler

class ReportCallFailureSecond : (Throwable) -> Unit {
    override fun invoke(input: Throwable) {
        SilentCrashHandler(input)
    }
}
