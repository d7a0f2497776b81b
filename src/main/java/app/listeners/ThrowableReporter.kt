/*
 * Passes each Throwable to the SilentCrashHandler constructor as a function callback.
 */
package app.listeners

import app.analytics.SilentCrashHandler

object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
    }
}
