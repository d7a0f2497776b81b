/*
 * Hands each received Throwable to a new SilentCrashHandler, one per call.
 */
package app.list

import app.analytics.SilentCrashHandler

object ErrorReportLambda : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
