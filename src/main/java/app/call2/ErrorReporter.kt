/*
 * Function object that passes every Throwable it receives to SilentCrashHandler.
 */
package app.call2

import app.analytics.SilentCrashHandler

internal object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
