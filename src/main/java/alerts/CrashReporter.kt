package alerts

import app.analytics.SilentCrashHandler

/**
 * Hands every uncaught throwable to SilentCrashHandler. A null throwable fails on !!.
 */
object CrashReporter : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        SilentCrashHandler(e!!)
    }
}
