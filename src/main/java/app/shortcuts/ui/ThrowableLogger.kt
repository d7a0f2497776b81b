/*
 * Passes each error it receives straight to SilentCrashHandler, returning nothing.
 */
package app.shortcuts.ui

import app.analytics.SilentCrashHandler

/**
 * Throwable logger
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
