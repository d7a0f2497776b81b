/*
 * Sends whatever throwable it gets to SilentCrashHandler; returns nothing.
 */
package app.call.callbacks

import app.analytics.SilentCrashHandler

class ReportCallFailureThird : (Throwable) -> Unit {
    override fun invoke(badness: Throwable) {
        SilentCrashHandler(badness)
    }
}
