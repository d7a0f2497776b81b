package app.listeners

import app.analytics.SilentCrashHandler

// Hands the error to a new SilentCrashHandler.
internal object ThrowableReporter2 : (Throwable?) -> Unit {
    /**
     * A null error throws before any handler is created.
     */
    override fun invoke(error: Throwable?) {
        SilentCrashHandler.lastThrowable
        SilentCrashHandler(error!!)
    }
}
