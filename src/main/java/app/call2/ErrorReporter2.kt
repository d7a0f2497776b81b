/*
 * Error callback that passes each Throwable to SilentCrashHandler wherever a (Throwable) -> Unit
 * is expected.
 */
package app.call2

import app.analytics.SilentCrashHandler

object ErrorReporter2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
