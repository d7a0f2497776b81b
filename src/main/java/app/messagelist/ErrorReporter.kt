/*
 * Passes every error it receives to a newly constructed SilentCrashHandler.
 */
package app.messagelist

import app.analytics.SilentCrashHandler

internal object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
