package app.covert.ui

import app.analytics.SilentCrashHandler

/**
 * Reports errors of the PTT fragment's call state updates without crashing the app.
 */
object MiveNixErrorReporter : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        SilentCrashHandler(ex)
    }
}
