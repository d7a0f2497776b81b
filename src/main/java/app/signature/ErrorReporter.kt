/*
 * Hands every reported throwable to SilentCrashHandler by constructing one.
 */
package app.signature

import app.analytics.SilentCrashHandler

object ErrorReporter : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
