package map

import app.analytics.SilentCrashHandler

/**
 * Hands the throwable to the silent crash handler instead of crashing.
 */
object ErrorReporter1 : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val previous = SilentCrashHandler.lastThrowable
        val throwable: Throwable = p1 as Throwable
        SilentCrashHandler(throwable)
    }
}
