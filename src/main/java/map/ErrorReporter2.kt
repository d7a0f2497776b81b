package map

import app.analytics.SilentCrashHandler

/**
 * Hands the received value, cast to Throwable, to SilentCrashHandler; any other type throws
 * ClassCastException.
 */
object ErrorReporter2 : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val throwable: Throwable = error as Throwable
        SilentCrashHandler(throwable)
    }
}
