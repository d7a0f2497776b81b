package map

import app.analytics.SilentCrashHandler

/**
 * Same silent reporting as ErrorReporter1.
 */
object ErrorReporter3 : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val previous = SilentCrashHandler.lastThrowable
        val throwable: Throwable = p1 as Throwable
        SilentCrashHandler(throwable)
    }
}
