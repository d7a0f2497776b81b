package app.covert.ui

import app.analytics.SilentCrashHandler

/**
 * Reports errors of the PTT fragment's refresh without crashing the app.
 */
object PttErrorReporter : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        SilentCrashHandler(ex)
    }
}
