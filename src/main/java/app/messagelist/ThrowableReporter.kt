/*
 * Passes any throwable it receives straight to SilentCrashHandler.
 */
package app.messagelist

import app.analytics.SilentCrashHandler

object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
