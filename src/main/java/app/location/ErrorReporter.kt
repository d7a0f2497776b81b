/*
 * Hands each Throwable to SilentCrashHandler as a function value.
 */
package app.location

import app.analytics.SilentCrashHandler

object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
