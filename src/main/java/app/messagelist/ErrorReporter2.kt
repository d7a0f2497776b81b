/*
 * Wraps the given throwable in a new SilentCrashHandler; a null argument throws
 * NullPointerException.
 */
package app.messagelist

import app.analytics.SilentCrashHandler

object ErrorReporter2 : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        SilentCrashHandler(e!!)
    }
}
