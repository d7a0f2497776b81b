package app.startup

import app.analytics.SilentCrashHandler

/**
 * Hands each failure to a new [SilentCrashHandler].
 */
internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Constructing the handler is the whole action; no reference to it is kept.
        SilentCrashHandler(error)
    }
}
