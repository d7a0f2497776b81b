/*
 * Passes each error it receives straight to SilentCrashHandler, returning nothing.
 */
package app.route

import app.analytics.SilentCrashHandler

/**
 * Error log action
 */
object ErrorLogAction3 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
