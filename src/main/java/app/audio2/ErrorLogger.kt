/*
 * Throwable callback that hands every error to SilentCrashHandler, returning nothing.
 */
package app.audio2

import app.analytics.SilentCrashHandler

class ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
