package app.messagelist

import app.analytics.SilentCrashHandler

/**
 * Hands any throwable to SilentCrashHandler to report it without crashing the app.
 */
internal object ThrowableLoggerFourth : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        SilentCrashHandler(p1)
    }
}
