package app.receivers.select

import app.analytics.SilentCrashHandler

object ThrowableLogger : (Throwable) -> Unit {
    /**
     * The report is only created, its instance is not kept.
     */
    override fun invoke(th: Throwable) {
        // the report is only created, its instance is not kept
        SilentCrashHandler(th)
    }
}
