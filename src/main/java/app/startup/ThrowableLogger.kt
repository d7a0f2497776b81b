package app.startup

import app.analytics.SilentCrashHandler

/**
 * Hands each failure to a new [SilentCrashHandler].
 */
internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Constructing the handler is the whole action; no reference to it is kept.
        SilentCrashHandler(p1)
    }
}
