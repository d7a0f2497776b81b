/*
 * Passes each error it receives to SilentCrashHandler and returns nothing.
 */
package app.emergency2

import app.analytics.SilentCrashHandler

internal class ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(error)
    }
}
