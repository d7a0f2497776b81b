/*
 * An error callback that only hands the throwable to the silent crash handler.
 */
package app.migration

import app.analytics.SilentCrashHandler

internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
