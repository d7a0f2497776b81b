/*
 * Passes each received throwable to SilentCrashHandler, usable as a function value.
 */
package app.messagelist

import app.analytics.SilentCrashHandler

internal object ThrowableLoggerAlt : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
