/*
 * Hands each caught throwable to SilentCrashHandler; nothing is returned.
 */
package app.call.callbacks

import app.analytics.SilentCrashHandler

class ReportCallFailureAlt : (Throwable) -> Unit {
    override fun invoke(caught: Throwable) {
        SilentCrashHandler(caught)
    }
}
