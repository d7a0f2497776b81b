/*
 * Passes each throwable it receives to SilentCrashHandler, with no other handling.
 */
package app.melvelia

import app.analytics.SilentCrashHandler

object ThrowableLoggerThird : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
