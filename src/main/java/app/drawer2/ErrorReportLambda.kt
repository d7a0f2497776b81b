package app.drawer2

import app.analytics.SilentCrashHandler

/**
 * Hands every received throwable to [SilentCrashHandler].
 */
object ErrorReportLambda : (Throwable) -> Unit {

    /**
     * The lastThrowable read and the unused handler local are kept because building
     * SilentCrashHandler with the throwable is the only step that reports it.
     */
    override fun invoke(error: Throwable) {
        SilentCrashHandler.lastThrowable
        val crashHandler = SilentCrashHandler(error)
    }
}
